/*
 * Holds the state a memory reading shares: the target view, the activity manager, the package
 * name, a cached process entry and a two-decimal MB format.
 */
package app.debug.monitor

import android.app.ActivityManager
import android.content.Context
import android.widget.TextView

import java.text.DecimalFormat

import io.reactivex.disposables.Disposable

internal class MemoryMonitor(
  val memoryView: TextView,
) {

  private val context: Context = memoryView.context

  val activityManager: ActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

  val packageName: String = context.packageName

  var lastProcessInfo: ActivityManager.RunningAppProcessInfo? = null

  var subscription: Disposable? = null

  val format: DecimalFormat = DecimalFormat("#0.00' MB'")

  fun readPrivateDirty(processInfo: ActivityManager.RunningAppProcessInfo): Double {
    val pids = intArrayOf(processInfo.pid)
    val memoryInfoArray = activityManager.getProcessMemoryInfo(pids)
    // The value is in kilobytes for the single pid queried, which is why callers divide by 1024.
    return memoryInfoArray[0].dalvikPrivateDirty.toDouble()
  }
}
