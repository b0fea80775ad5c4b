/*
 * Data class for a group chat whose id may be null. The generated equals, hashCode and copy use
 * all four fields.
 */
package belvinor.android.data.bean

import androidx.annotation.Keep

@Keep
data class GroupConversation(var groupChatId: String?,
                             var type: GroupType,
                             var groupChatDeleted: Boolean,
                             var createdAtMs: Long)
