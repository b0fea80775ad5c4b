/*
 * Extends a Match list with a total count and a version that may be null.
 */
package belvinor.android.data.response

import androidx.annotation.Keep
import belvinor.android.data.bean.Match

@Keep
class RelationUserResponse : ListResponse<Match>() {
    var total = 0
    var version: Long? = null
}
