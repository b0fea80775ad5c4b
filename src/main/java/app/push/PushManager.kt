/*
 * Singleton that keeps push clients by vendor name and persists the selected vendors as a
 * comma-separated preference. It starts only the selected clients and stops the rest. Clients must
 * be registered before start or getVendors runs, since a saved vendor with no registered client is
 * dropped. Most callbacks are relayed to the optional listener on the main thread.
 */
package app.push

import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import androidx.core.content.edit

object PushManager : PushLifecycle, PushListener {

    /**
     * Both lateinit fields may stay unset; the helpers below check this, then do nothing or return
     * an empty string.
     */
    lateinit var preferences: SharedPreferences

    lateinit var notificationManager: NotificationManager

    var listener: PushListener? = null

    private val handler = Handler(Looper.getMainLooper())

    private val clients = mutableMapOf<String, PushClientBase>()

    /**
     * Loaded from preferences only while empty; vendors returns this same mutable set.
     */
    private var pushVendors = HashSet<String>()

    val vendors get() = pushVendors

    /**
     * cancelNotifications cancels each id here, then empties the set.
     */
    var notificationIds = HashSet<Int>()

    private const val KEY_VENDOR = "push_vendors"

    // Debug log hook; intentionally empty.
    private fun log(msg: String) {
    }

    fun removeKey(key: String) {
        if (!this::preferences.isInitialized) {
            return
        }
        preferences.edit {
            remove(key)
        }
    }

    fun getString(key: String): String {
        if (!this::preferences.isInitialized) {
            return ""
        }
        return preferences.getString(key, null) ?: ""
    }

    fun putString(key: String, value: String) {
        if (!this::preferences.isInitialized) {
            return
        }
        preferences.edit {
            putString(key, value)
        }
    }

    fun post(delayed: Long = 0, runnable: () -> Unit) {
        handler.postDelayed(runnable, delayed)
    }

    /**
     * A saved "a,b" adds a and b only if each is registered; with nothing saved, the split yields
     * one empty name.
     */
    private fun getVendors(): Set<String> {
        if (pushVendors.isEmpty()) {
            val vendors = getString(KEY_VENDOR)
            log(vendors)
            for (vendor in vendors.split(",")) {
                if (clients.containsKey(vendor)) {
                    pushVendors.add(vendor)
                }
            }
        }
        return pushVendors
    }

    fun cancelNotifications() {
        if (this::notificationManager.isInitialized) {
            for (item in notificationIds) {
                notificationManager.cancel(item)
            }
            notificationIds.clear()
        }
        val vendors = getVendors()
        for (vendor in vendors) {
            clients[vendor]?.refresh()
        }
    }

    fun selectVendor(vendor: String) {
        // Every registered client is stopped first; start must run again to launch the new choice.
        stop()
        pushVendors.clear()
        removeKey(KEY_VENDOR)
        // An unregistered vendor leaves the selection empty and the saved key removed.
        for (item in arrayOf(vendor)) {
            if (clients.containsKey(item)) {
                pushVendors.add(item)
                putString(KEY_VENDOR, pushVendors.joinToString(","))
            }
        }
    }

    fun registerClient(vendor: String, pushClient: PushClientBase) {
        clients[vendor] = pushClient
    }

    override fun start() {
        for (vendor in getVendors()) {
            clients[vendor]?.start()
            val token = clients[vendor]?.getToken() ?: ""
            if (token.isNotEmpty()) {
                // Tokens already known are reported on the main thread.
                post {
                    onRegId(vendor, token)
                }
            }
        }
        // Every registered client that is not selected is stopped, so only the selection stays
        // running.
        val filterClient = clients.filter {
            !getVendors().contains(it.key)
        }
        for (item in filterClient) {
            item.value.stop()
        }
    }

    override fun stop() {
        for (item in clients) {
            item.value.stop()
        }
    }

    override fun onRegId(vendor: String, regId: String) {
        log("push vendor $vendor red id: $regId")
        // Unlike the other callbacks this runs on the caller's thread; start already posts it.
        listener?.onRegId(vendor, regId)
    }

    override fun onMessage(context: Context, content: String) {
        log("push message content: $content")
        post {
            listener?.onMessage(context, content)
        }
    }

    override fun onNotification(context: Context, content: String, id: Int) {
        post {
            listener?.onNotification(context, content, id)
        }
    }

    override fun onNotificationShown(context: Context, content: String, id: Int, success: Boolean) {
        log("push notification content: $content")
        post {
            listener?.onNotificationShown(context, content, id, success)
        }
    }
}
