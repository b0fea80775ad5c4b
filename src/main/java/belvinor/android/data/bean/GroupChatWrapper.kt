/*
 * Pairs a group chat with its partner, other users, display state and deposit flag; others starts
 * as an empty list and latestMessage may be null.
 */
package belvinor.android.data.bean

import androidx.annotation.Keep

@Keep
data class GroupChatWrapper(
    var groupChat: GroupChat,
    var id: String,
    val others: MutableList<User> = mutableListOf(),
    var partner: User,
    var stateStr: String,
    var stateStrColor: String,
    var groupType: GroupType,
    var showDot: Boolean,
    var groupChatDeleted: Boolean,
    var activityCover: Picture,
    var hasSelfPaidDeposit: Boolean,
    var activityCapacity: Int,
    var latestMessage: Message?,
)
