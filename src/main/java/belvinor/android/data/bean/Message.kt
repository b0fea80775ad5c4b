/*
 * Open base class for chat messages; only groupType and senderName may be null.
 */
package belvinor.android.data.bean

import androidx.annotation.Keep

@Keep
open class Message {
    var groupType: GroupType? = null
    var message: String = ""
    var groupChatId: String = ""
    var senderName: String? = null
    var timestampMs: Long = 0
}
