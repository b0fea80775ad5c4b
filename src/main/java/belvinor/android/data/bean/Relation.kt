/*
 * One typed relation from a source user to a target user, with timestamp, version and match flag.
 */
package belvinor.android.data.bean

import androidx.annotation.Keep

@Keep
data class Relation(
  var type: String = "",
  var sourceUserId: String = "",
  var targetUserId: String = "",
  var timestampMs: Long = 0,
  var version: Long = 0,
  var match: Boolean = false
)
