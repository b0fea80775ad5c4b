/*
 * Keep-annotated, open model of a group conversation event, holding its chat flag, timestamp, chat
 * id, group type, latest message and the matched users' details.
 */
package belvinor.android.uikitmidway.event

import androidx.annotation.Keep
import belvinor.android.data.bean.ConversationLatestMessage
import belvinor.android.data.bean.GroupType

@Keep
open class GroupSocket {

    var isChat = false
    var timestampMs = 0L
    var groupChatId = ""
    var groupType = GroupType.TO_DISCUSS
    var latestMessage = ConversationLatestMessage("")
    val matchUserInfos = arrayListOf<MatchUserInfo>()

    /**
     * Returns the id of the first matched user not equal to me, or an empty string when the list
     * is empty or holds only me.
     */
    fun id(me: String): String {
        return matchUserInfos.find { it.userId != me }?.userId.orEmpty()
    }
}
