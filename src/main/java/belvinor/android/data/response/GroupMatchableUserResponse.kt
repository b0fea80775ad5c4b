/*
 * Extends a User list with the remaining match chances, kept both as a number and as display text.
 */
package belvinor.android.data.response

import androidx.annotation.Keep
import belvinor.android.data.bean.User

@Keep
class GroupMatchableUserResponse : ListResponse<User>() {
    var remainingMatchChance = 0
    var remainingMatchChanceStr = ""
}
