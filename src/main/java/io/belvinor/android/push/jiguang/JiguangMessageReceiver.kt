/*
 * Receives the push SDK's custom messages in its receiver and forwards each body as text; a null
 * body is passed on as an empty string.
 */
package io.belvinor.android.push.jiguang

import android.content.Context
import app.push.PushManager
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.service.JPushMessageReceiver

/** JPush's custom (pass-through) messages go to the push registry, which shows them. */
class JiguangMessageReceiver : JPushMessageReceiver() {
    override fun onMessage(context: Context, message: CustomMessage) {
        PushManager.onMessage(context, message.message.orEmpty())
    }
}
