/*
 * Extends the GroupChatWrapper list with a total count, a nullable version, a title and a body.
 */
package belvinor.android.data.response

import androidx.annotation.Keep
import belvinor.android.data.bean.GroupChatWrapper

@Keep
class GroupChatResponse : ListResponse<GroupChatWrapper>() {
    var total = 0
    var version: Long? = null
    var title = ""
    var body = ""
}
