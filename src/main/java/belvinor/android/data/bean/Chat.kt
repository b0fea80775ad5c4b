/*
 * Chat message model holding sender, conversation, device and local status fields; equality and
 * hashing both go through id(), so they stay consistent with each other.
 */
package belvinor.android.data.bean

import androidx.annotation.Keep

@Keep
open class Chat : ChatTypeNeo() {
    var conversationId: String = ""
    var createdAt: Long = 0
    var description: String = ""
    var senderId: String = ""
    var senderName: String = ""
    var senderAvatar: Picture = Picture()
    var ext: Any? = null
    var silent: Boolean = true
    var localId: String? = null
    var devicesInfo: DeviceInfo? = null
    var localStatus: ChatLocalStatus = ChatLocalStatus.LOADING
    var localTimestampMs: Long? = null

    /**
     * Prefers localId when set, else the inherited id; equals and hashCode depend on this.
     */
    fun id() = localId ?: id

    fun deviceId() = devicesInfo?.deviceId.orEmpty()

    fun groupChatId() = conversationId

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        // Instances of different subclasses never compare equal, even with the same id().
        javaClass != other?.javaClass -> false
        else -> id() == (other as Chat).id()
    }

    override fun hashCode(): Int {
        return id().hashCode() + 36
    }
}
