/*
 * Holds a group payment's state: member count, remaining time, status, and each team member's
 * payment flag.
 */
package belvinor.android.data.bean

import androidx.annotation.Keep

@Keep
data class Pay(
  val count: Int,
  val groupId: String,
  val restTime: Long,
  val statusStr: String,
  val status: GroupStatus,
  val type: String,
  val hasSelfPaidDeposit: Boolean,
  val teamUsers: List<TeamUser>
)
