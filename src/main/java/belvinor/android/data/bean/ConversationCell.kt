/*
 * One row of a conversation list: the other user, their avatar and certifications, the group chat
 * the row belongs to, a timestamp and the latest message. Equality and hash use only userId, so a
 * hashed collection keeps one cell per user whatever the message or time.
 */
package belvinor.android.data.bean

import androidx.annotation.Keep

@Keep
class ConversationCell(var userId: String,
                       var username: String,
                       var avatar: Picture,
                       var certifications: ArrayList<Certification> = arrayListOf(),
                       var group: GroupConversation,
                       var timestampMs: Long,
                       var latestMessage: ConversationLatestMessage) {
    /**
     * These transient flags mark the first and last rows. They are not serialized and play no part
     * in equality.
     */
    @Transient
    var isFirst = false
    @Transient
    var isLast = false

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }

        other as ConversationCell

        return userId == other.userId
    }

    override fun hashCode(): Int = userId.hashCode()
}
