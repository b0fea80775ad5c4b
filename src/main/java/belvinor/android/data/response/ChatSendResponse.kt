/*
 * SingleResponse wrapping the one ChatTypeNeo returned for a sent chat.
 */
package belvinor.android.data.response

import androidx.annotation.Keep

import belvinor.android.data.bean.ChatTypeNeo

@Keep
class ChatSendResponse(data: ChatTypeNeo) : SingleResponse<ChatTypeNeo>(data)
