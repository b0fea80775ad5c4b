package push.client

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import app.push.PushClientBase
import app.push.PushManager
import f.l.a.a.o.f_2
import f.v.a.a.a.a
import f.v.c.a.c
import f.v.c.a.i

/**
 * Reads app id and key from manifest meta-data. Holds the registration state for this client;
 * started gates stop().
 */
class PushService(context: Context) : PushClientBase(context) {
    var started = false

    val appId: String
    val appKey: String

    init {
        val pm = context.packageManager
        val ai = pm.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        val metaData = ai.metaData
        // A missing key yields an empty string; values are trimmed of surrounding whitespace.
        appId = metaData.getString("MI_PUSH_APP_ID")?.trim() ?: ""
        appKey = metaData.getString("MI_PUSH_APP_KEY")?.trim() ?: ""


        if (f_2.h(context)) {
            c.b = PushLogger()
            c.a(context)
        } else {
            c.a = true
            c.a(context)
        }

    }

    /**
     * Drops plain messages; only messages with a throwable are logged, under tag "ifpush".
     */
    class PushLogger : a {
        override fun a(content: String) {
        }

        override fun a(content: String, t: Throwable) {
            Log.e("ifpush", content, t)
        }
    }

    override fun getToken(): String {
        // A live non-empty id refreshes the cached copy. Otherwise the cached id is returned, or
        // "" if neither exists.
        var regId = i.k(context) ?: ""
        if (regId.isEmpty()) {
            regId = PushManager.getString("reg_id_xiaomi")
        } else {
            PushManager.putString("reg_id_xiaomi", regId)
        }
        return regId
    }

    override fun refresh() {
        i.d(context)
    }

    override fun start() {
        i.c(context, appId, appKey)
        started = true
    }

    override fun stop() {
        // Does nothing before start(). Otherwise clears the cached id so getToken() can't return a
        // stale one.
        if (!started) return
        i.x(context)
        PushManager.removeKey("reg_id_xiaomi")
    }

}
