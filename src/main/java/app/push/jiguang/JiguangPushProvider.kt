/*
 * Wraps the JPush SDK. start turns on debug mode according to HybridHelper.isDebug, then
 * initialises and resumes push. getToken prefers the SDK's registration ID and caches it under
 * "reg_id_jiguang", using the cached value only when the SDK returns an empty string. stop does
 * anything only after start has run.
 */
package app.push.jiguang

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import app.push.PushClientBase
import app.push.PushManager
import app.util.HybridHelper
import cn.jpush.android.api.JPushInterface
import io.belvinor.android.push.jiguang.R

class JiguangPushProvider(context: Context) : PushClientBase(context) {

  private var started = false

  override fun getToken(): String {
    val regId = JPushInterface.getRegistrationID(context)
    // An empty ID means the SDK has no registration yet, so the last cached ID is returned
    // instead.
    return if (regId.isEmpty()) {
      PushManager.getString("reg_id_jiguang")
    } else {
      PushManager.putString("reg_id_jiguang", regId)
      regId
    }
  }

  override fun refresh() {
    JPushInterface.clearAllNotifications(context)
    JPushInterface.clearLocalNotifications(context)
  }

  override fun start() {
    JPushInterface.setDebugMode(HybridHelper.isDebug(context))
    JPushInterface.init(context)
    JPushInterface.resumePush(context)

    started = true
  }

  override fun stop() {
    if (!started) {
      return
    }
    val suffix = context.getString(R.string.push_jiguang_process_name)
    val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // pid is -1 when runningAppProcesses is null or no process has this app's uid and the name
    // packageName plus the push_jiguang_process_name suffix.
    val pid = (manager.runningAppProcesses ?: emptyList())
      .filter {
        it.uid == Process.myUid() && it.processName == context.packageName + suffix
      }
      .map { it.pid }
      .firstOrNull()
      ?: -1
    // Only stop push while the JPush process is running
    if (pid < 0) {
      return
    }

    JPushInterface.stopPush(context)
  }
}
