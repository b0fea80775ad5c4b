/*
 * Registers with the Heytap push SDK, using an app key and secret read from the manifest meta-data
 * at construction. Results come back through OppoRegisterCallback, which posts updates to the
 * cached "reg_id_oppo" value through PushManager and reports a new ID with onRegId. When the
 * device does not support push, start and stop call that same callback directly with -2, which
 * changes nothing.
 */
package app.push.oppo

import android.content.Context
import android.content.pm.PackageManager
import app.push.PushClientBase
import app.push.PushManager
import com.heytap.msp.push.HeytapPushManager
import com.heytap.msp.push.callback.ICallBackResultService

class OppoPushProvider(
  context: Context
) : PushClientBase(context) {

  private val appKey: String
  private val appSecret: String

  init {
    val metaData = context
      .packageManager
      .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
      .metaData
    // A missing key becomes an empty string, and surrounding whitespace is trimmed.
    appKey = metaData.getString("OPPO_PUSH_APP_KEY").orEmpty().trim()
    appSecret = metaData.getString("OPPO_PUSH_APP_SECRET").orEmpty().trim()
  }

  private class OppoRegisterCallback : ICallBackResultService {
    override fun onRegister(responseCode: Int, registerId: String?) {
      // Only code 0 with a non-null ID is stored, so the -2 that start passes is ignored.
      if (responseCode == 0 && registerId != null) {
        PushManager.post {
          PushManager.putString("reg_id_oppo", registerId)
          PushManager.onRegId("OPPO", registerId)
        }
      }
    }

    override fun onUnRegister(responseCode: Int) {
      if (responseCode == 0) {
        PushManager.post {
          PushManager.removeKey("reg_id_oppo")
        }
      }
    }

    override fun onSetPushTime(responseCode: Int, pushTime: String?) = Unit
    override fun onGetPushStatus(responseCode: Int, status: Int) = Unit
    override fun onGetNotificationStatus(responseCode: Int, status: Int) = Unit
  }

  private var started = false

  private var callback: ICallBackResultService? = null

  override fun getToken(): String {
    val regId = HeytapPushManager.getRegisterID().orEmpty()
    return if (regId.isEmpty()) {
      PushManager.getString("reg_id_oppo")
    } else {
      PushManager.putString("reg_id_oppo", regId)
      regId
    }
  }

  override fun refresh() {
    HeytapPushManager.clearNotifications()
  }

  override fun start() {
    // A new callback is made on each start and kept in the field, so that stop can report
    // unregistration to that same instance.
    val callback: ICallBackResultService = OppoRegisterCallback()
    this.callback = callback
    if (HeytapPushManager.isSupportPush(context)) {
      HeytapPushManager.requestNotificationPermission()
      HeytapPushManager.register(context.applicationContext, appKey, appSecret, callback)
    } else {
      callback.onRegister(-2, null)
    }

    started = true
  }

  override fun stop() {
    if (!started) {
      return
    }

    if (HeytapPushManager.isSupportPush(context)) {
      HeytapPushManager.unRegister()
    } else {
      // Code -2 is not 0, so the cached ID is left in place.
      callback?.onUnRegister(-2)
    }

    // Resetting the flag makes any further stop do nothing until start runs again.
    started = false
  }
}
