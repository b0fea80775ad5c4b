/*
 * Carries a list of User entries in the shared ListResponse shape.
 */
package belvinor.android.data.response

import androidx.annotation.Keep
import belvinor.android.data.bean.User

@Keep
class RecommendUserResponse : ListResponse<User>()
