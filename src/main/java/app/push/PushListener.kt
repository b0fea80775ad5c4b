/*
 * Callbacks for messages, notifications and registration ids; PushManager implements them and
 * forwards each to its own listener.
 */
package app.push

import android.content.Context

interface PushListener {
    fun onMessage(context: Context, content: String)
    fun onNotification(context: Context, content: String, id: Int)
    fun onNotificationShown(context: Context, content: String, id: Int, success: Boolean)
    fun onRegId(vendor: String, regId: String)
}
