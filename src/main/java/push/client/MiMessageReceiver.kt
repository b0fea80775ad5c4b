/*
 * Overrides only the pass-through callback. A message with null content reaches
 * PushManager.onMessage as an empty string.
 */
package push.client

import android.content.Context
import app.push.PushManager
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver

/** Xiaomi's pass-through messages go to the push registry, which shows them. */
class MiMessageReceiver : PushMessageReceiver() {
    override fun onReceivePassThroughMessage(context: Context, message: MiPushMessage) {
        PushManager.onMessage(context, message.content.orEmpty())
    }
}
