/*
 * One member's deposit-paid flag, held as values in GroupDetail.memberStats.
 */
package belvinor.android.data.bean

import androidx.annotation.Keep

@Keep
data class GroupMemberStats(
    var paidDeposit: Boolean
)
