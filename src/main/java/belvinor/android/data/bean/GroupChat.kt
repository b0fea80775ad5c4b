/*
 * Holds one group chat's id, name, source, and creation and expiry times in milliseconds.
 */
package belvinor.android.data.bean

import androidx.annotation.Keep

@Keep
data class GroupChat(
    var createdAtMs: Long,
    var expiredAtMs: Long,
    var id: String,
    var name: String,
    var source: String,
)
