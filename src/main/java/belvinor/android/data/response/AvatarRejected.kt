/*
 * Holds a title and an avatar URL, both empty strings until set.
 */
package belvinor.android.data.response

import androidx.annotation.Keep

@Keep
class AvatarRejected {
    var title = ""
    var avatarUrl = ""
}
