/*
 * Conversation list cell for a group status change; passes all nine constructor arguments
 * unchanged to ConversationCell and adds nothing, so only its class sets it apart.
 */
package belvinor.android.data.bean

import androidx.annotation.Keep

@Keep
class ConversationCellGroupStatusChange(
    id: String,
    groupChatId: String,
    avatar: Picture,
    title: String,
    description: String,
    groupType: GroupType,
    timestamp: Long,
    certifications: ArrayList<Certification>,
    senderId: String
) : ConversationCell(
    id,
    groupChatId,
    avatar,
    title,
    description,
    groupType,
    timestamp,
    certifications,
    senderId
)
