/*
 * Extends a GroupMatching list with a total count and body text.
 */
package belvinor.android.data.response

import androidx.annotation.Keep
import belvinor.android.data.bean.GroupMatching

@Keep
class GroupMatchingResponse : ListResponse<GroupMatching>() {
    var total = 0
    var body = ""
}
