/*
 * Bundles three sections into one response: two GroupChatResponse lists and one
 * GroupMatchingResponse list.
 */
package belvinor.android.data.response

import androidx.annotation.Keep

@Keep
data class GroupAllResponse(
    var toDiscuss: GroupChatResponse,
    var matching: GroupMatchingResponse,
    var toParticipate: GroupChatResponse
)
