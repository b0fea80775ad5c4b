/*
 * Match tallies by state plus a total; nothing here checks their sum.
 */
package belvinor.android.data.bean

import androidx.annotation.Keep

@Keep
data class MatchCount(
    var dismissed: Int = 0,
    var mutualMatch: Int = 0,
    var toDiscuss: Int = 0,
    var toParticipate: Int = 0,
    var totalCount: Int = 0
)
