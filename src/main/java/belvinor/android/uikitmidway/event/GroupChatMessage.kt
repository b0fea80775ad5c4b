/*
 * Message subtype with no added members, kept intact by code shrinkers.
 */
package belvinor.android.uikitmidway.event

import androidx.annotation.Keep
import belvinor.android.data.bean.Message

@Keep
class GroupChatMessage : Message()
