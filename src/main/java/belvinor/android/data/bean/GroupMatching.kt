/*
 * A matching entry: id and partner, with capacity and state as strings.
 */
package belvinor.android.data.bean

import androidx.annotation.Keep

@Keep
data class GroupMatching(
    var capacityStr: String,
    var id: String,
    var partner: User,
    var stateStr: String
)
