package app.lifecycle

import android.app.Activity

/** Hears the app's activities come into view and leave it. */
interface ActivityLifecycleListener {
  fun onActivityStarted(activity: Activity)

  fun onActivityStopped(activity: Activity)
}
