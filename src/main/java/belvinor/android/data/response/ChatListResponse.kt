/*
 * ListResponse whose entries are typed as ChatTypeNeo, for chat lists.
 */
package belvinor.android.data.response

import androidx.annotation.Keep

import belvinor.android.data.bean.ChatTypeNeo

@Keep
class ChatListResponse : ListResponse<ChatTypeNeo>()
