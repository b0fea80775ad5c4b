/*
 * Holds the text of a conversation's most recent message.
 */
package belvinor.android.data.bean

import androidx.annotation.Keep

@Keep
class ConversationLatestMessage(var message: String)
