package io.belvinor.android.push.huawei

import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage

import app.push.PushManager

class HwMessageService : HmsMessageService() {

    override fun onMessageReceived(message: RemoteMessage?) {
        // A data message's payload is the push message, shown by the push registry.
        message ?: return
        PushManager.onMessage(applicationContext, message.data.orEmpty())
    }

    override fun onNewToken(token: String?) {
        // Null tokens are dropped.
        token ?: return
        // Posted to the main thread through PushManager.post: stored under reg_id_huawei, then
        // reported as HMS.
        PushManager.post {
            PushManager.putString("reg_id_huawei", token)
            PushManager.onRegId("HMS", token)
        }
    }
}
