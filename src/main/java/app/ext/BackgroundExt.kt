/*
 * Checks the running process list for this process id at foreground importance.
 */
package app.ext

import android.app.ActivityManager
import android.content.Context
import android.os.Process

/** Whether the system counts this app's process as in the foreground (one of its screens is on show). */
fun Context.isAppInForeground(): Boolean {
  val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
  // A null process list is treated as empty, which gives false.
  return manager.runningAppProcesses.orEmpty()
    .any { it.pid == Process.myPid() && it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND }
}
