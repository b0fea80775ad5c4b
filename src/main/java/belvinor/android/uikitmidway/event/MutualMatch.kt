/*
 * Event data holding a matched user id and a version number.
 */
package belvinor.android.uikitmidway.event

import androidx.annotation.Keep

@Keep
data class MutualMatch(
    val matchUserId: String,
    val version: Long
)
