/*
 * Holds a user's match status, with a reason and an optional group id.
 */
package belvinor.android.data.bean

import androidx.annotation.Keep

@Keep
data class Match(
    var user: User,
    var matchable: Boolean,
    var reason: String,
    var groupId: String?
) {
    /**
     * Returns false for both a null and an empty groupId.
     */
    fun inGroup(): Boolean {
        return !groupId.isNullOrEmpty()
    }
}
