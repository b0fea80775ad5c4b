/*
 * System chat message; reuses ChatText's text payload and adds no fields.
 */
package belvinor.android.data.bean

import androidx.annotation.Keep

@Keep
class ChatSystem(payload: ChatTextPayload) : ChatText(payload)
