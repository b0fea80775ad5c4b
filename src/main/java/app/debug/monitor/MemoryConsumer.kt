/*
 * Each accept call ignores the counter and shows the app process's Dalvik private dirty memory, in
 * MB, in the monitor's view. The process entry is found once by matching the package name among
 * running processes, then cached on the monitor. If no process matches, -1 is shown.
 */
package app.debug.monitor

import io.reactivex.functions.Consumer

/** 内存占用 */
internal class MemoryConsumer<T>(
  private val monitor: MemoryMonitor,
) : Consumer<Long?> {

  override fun accept(counter: Long?) {
    val memoryView = monitor.memoryView
    val format = monitor.format

    var memoryUse: Double

    if (monitor.lastProcessInfo != null) {
      memoryUse = (monitor.readPrivateDirty(monitor.lastProcessInfo!!) / 1024).toDouble()
      memoryView.text = format.format(memoryUse)
      return
    }

    val runningAppList = monitor.activityManager.runningAppProcesses
    if (runningAppList != null) {
      for (processInfo in runningAppList) {
        val processName = processInfo.processName
        val memSize = monitor.readPrivateDirty(processInfo)
        if (processName == monitor.packageName) {
          monitor.lastProcessInfo = processInfo
          memoryUse = (memSize / 1024).toDouble()
          memoryView.text = format.format(memoryUse)
          return
        }
      }
    }

    memoryUse = -1.0
    memoryView.text = format.format(memoryUse)
  }
}
