package app.lifecycle

import android.app.Activity
import android.app.Application
import app.common.core.ActivityLifecycleAdapter
import app.common.core.AppContext

/** Passes the start and stop of every activity of the app on to its [listeners]. */
class AppLifecycleMonitor private constructor() : ActivityLifecycleAdapter() {

  val listeners = mutableListOf<ActivityLifecycleListener>()

  override fun onActivityStarted(activity: Activity) {
    listeners.toList().forEach { it.onActivityStarted(activity) }
  }

  override fun onActivityStopped(activity: Activity) {
    listeners.toList().forEach { it.onActivityStopped(activity) }
  }

  override fun onActivityDestroyed(activity: Activity) {}

  companion object {
    val instance: AppLifecycleMonitor by lazy {
      AppLifecycleMonitor().also {
        (AppContext.context.applicationContext as Application).registerActivityLifecycleCallbacks(it)
      }
    }
  }
}
