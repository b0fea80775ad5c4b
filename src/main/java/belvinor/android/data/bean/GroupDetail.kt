/*
 * Holds one group's state: status, deposit and refund fields, an expiry timestamp, the partner,
 * other users, and per-member deposit stats keyed by string.
 */
package belvinor.android.data.bean

import androidx.annotation.Keep

/**
 * Kept through code shrinking; others and memberStats default to empty collections, not null.
 */
@Keep
data class GroupDetail(
    var activityType: Movement,
    var depositRefundStatus: String,
    var expireAtMs: Long,
    var groupChatId: String,
    var groupId: String,
    var groupStatus: GroupStatus,
    var groupStatusStr: String,
    var groupType: String,
    var hasSelfPaidDeposit: Boolean,
    val others: List<User> = arrayListOf(),
    var partner: User,
    var userId: String,
    val memberStats: HashMap<String, GroupMemberStats> = hashMapOf()
)
