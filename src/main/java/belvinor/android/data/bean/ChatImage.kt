/*
 * Chat message with an image payload and a transient progress value.
 */
package belvinor.android.data.bean

import androidx.annotation.Keep

@Keep
class ChatImage(val payload: Picture) : Chat() {
    @Transient
    var progress: Float = 0F
}
