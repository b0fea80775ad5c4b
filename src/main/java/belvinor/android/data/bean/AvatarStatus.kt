package belvinor.android.data.bean

import androidx.annotation.Keep

/** The review state of the user's avatar (GET /users/avatarStatus). */
@Keep
data class AvatarStatus(
    var avatarReviewStatus: AvatarStatusType? = null,
    var avatarReviewStatusStr: String = ""
)
