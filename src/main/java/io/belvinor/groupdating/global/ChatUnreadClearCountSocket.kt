/*
 * Bundles a conversation id, a timestamp and optional device info; @Keep stops code shrinking from
 * removing or renaming it.
 */
package io.belvinor.groupdating.global

import androidx.annotation.Keep
import belvinor.android.data.bean.DeviceInfo

@Keep class ChatUnreadClearCountSocket(
    var conversationId: String,
    var timestamp: Long,
    var devicesInfo: DeviceInfo?
)
