/*
 * Push message that adds an optional PushExtra payload and exposes the inherited channel id and
 * name; @Keep keeps it from being removed or renamed by code shrinking.
 */
package io.belvinor.groupdating.business.push

import androidx.annotation.Keep
import io.belvinor.android.push.core.domain.BasePushMessage
import app.push.PushExtra

@Keep
class CoPushMessage : BasePushMessage() {

    var extra: PushExtra? = null

    fun optChannelId(): String = channelId

    fun optChannelName(): String {
        return channelName
    }

}
