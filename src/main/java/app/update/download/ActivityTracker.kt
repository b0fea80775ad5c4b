/*
 * Tracks which activity is in the foreground so other code can get a Context for dialogs and
 * toasts. Only the resume and pause callbacks do anything, so the value is non-null only between
 * an activity's resume and its pause.
 */
package app.update.download

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ActivityTracker : Application.ActivityLifecycleCallbacks {

    var currentActivity: Activity? = null

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {
        // The value is cleared only when the paused activity is still the tracked one, so an
        // activity that resumed later is not wiped out.
        if (currentActivity == activity) {
            currentActivity = null
        }
    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        
    }

}
