/*
 * Chat message carrying a text payload; open so ChatSystem can extend it.
 */
package belvinor.android.data.bean

import androidx.annotation.Keep

@Keep
open class ChatText(
    val payload: ChatTextPayload
) : Chat()
