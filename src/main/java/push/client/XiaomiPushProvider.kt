/*
 * Wraps MiPushClient behind the PushClientBase calls: start registers with the credentials from
 * the manifest, getToken returns the registration id, and stop unregisters and forgets it. The id
 * is copied into PushManager's string store under "reg_id_xiaomi", so it is still available when
 * the SDK has not reported one yet in this process.
 */
package push.client

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import app.push.PushClientBase
import app.push.PushManager
import app.util.HybridHelper
import com.xiaomi.channel.commonutils.logger.LoggerInterface
import com.xiaomi.mipush.sdk.Logger
import com.xiaomi.mipush.sdk.MiPushClient

/**
 * Reads app id and key from manifest meta-data. Holds the registration state for this client;
 * started gates stop().
 */
class XiaomiPushProvider(context: Context) : PushClientBase(context) {
    /**
     * Only start sets this; stop leaves it true.
     */
    var started = false

    val appId: String
    val appKey: String

    init {
        val pm = context.packageManager
        // Without GET_META_DATA the returned ApplicationInfo carries no metaData bundle.
        val ai = pm.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        val metaData = ai.metaData
        // A missing key yields an empty string; values are trimmed of surrounding whitespace.
        appId = metaData.getString("MI_PUSH_APP_ID")?.trim() ?: ""
        appKey = metaData.getString("MI_PUSH_APP_KEY")?.trim() ?: ""


        if (HybridHelper.isDebug(context)) {
            // Debug builds send the SDK's log calls to PushLogger; other builds turn off the SDK's
            // file log.
            Logger.setLogger(context, PushLogger())
        } else {
            Logger.disablePushFileLog(context)
        }

    }

    /**
     * Drops plain messages; only messages with a throwable are logged, under tag "ifpush".
     */
    class PushLogger : LoggerInterface {
        override fun setTag(tag: String?) = Unit

        override fun log(content: String) {
        }

        override fun log(content: String, t: Throwable) {
            Log.e("ifpush", content, t)
        }
    }

    override fun getToken(): String {
        // A live non-empty id refreshes the cached copy. Otherwise the cached id is returned, or
        // "" if neither exists.
        var regId = MiPushClient.getRegId(context) ?: ""
        // For example, an SDK id "abc" is stored and returned. When the SDK has none yet, the id
        // stored on an earlier run is returned instead.
        if (regId.isEmpty()) {
            regId = PushManager.getString("reg_id_xiaomi")
        } else {
            PushManager.putString("reg_id_xiaomi", regId)
        }
        return regId
    }

    override fun refresh() {
        // refresh clears the notifications this SDK has shown.
        MiPushClient.clearNotification(context)
    }

    override fun start() {
        MiPushClient.registerPush(context, appId, appKey)
        // Set only after registerPush returns, so an exception there leaves started false and
        // makes stop a no-op.
        started = true
    }

    override fun stop() {
        // Does nothing before start(). Otherwise clears the cached id so getToken() can't return a
        // stale one.
        if (!started) return
        MiPushClient.unregisterPush(context)
        PushManager.removeKey("reg_id_xiaomi")
    }

}
