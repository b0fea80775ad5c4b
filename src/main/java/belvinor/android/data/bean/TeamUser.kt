/*
 * Pairs a user with whether that user has paid, as listed in Pay.teamUsers.
 */
package belvinor.android.data.bean

import androidx.annotation.Keep

@Keep
data class TeamUser(
  var user: User,
  var hasPaid: Boolean
)
