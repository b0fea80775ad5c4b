/*
 * Receives the push SDK's data messages in its callback service and forwards each body as text; a
 * null body is passed on as an empty string.
 */
package app.push.oppo

import android.content.Context
import app.push.PushManager
import com.heytap.msp.push.mode.DataMessage
import com.heytap.msp.push.service.DataMessageCallbackService

/** OPPO's data (pass-through) messages go to the push registry, which shows them. */
class OppoMessageService : DataMessageCallbackService() {
    override fun processMessage(context: Context, message: DataMessage) {
        PushManager.onMessage(context, message.content.orEmpty())
    }
}
