/*
 * A banner entry for a conversation list, tagged with a group type. Equality uses only the title.
 */
package belvinor.android.data.bean

import androidx.annotation.Keep

@Keep
class ConversationBanner {
    /**
     * These transient UI flags are not serialized and do not affect equality.
     */
    @Transient
    var hasShownParticipate = false
    var title = ""
    var type: GroupType = GroupType.TO_DISCUSS
    @Transient
    var show = true

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }

        other as ConversationBanner

        return title == other.title
    }

    /**
     * Adds 36 to the title hash, so equal titles still give equal hashes.
     */
    override fun hashCode(): Int = title.hashCode() + 36
}
