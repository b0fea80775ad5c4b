/*
 * Local state of a chat message; Chat starts each one at LOADING.
 */
package belvinor.android.data.bean

import androidx.annotation.Keep

@Keep
enum class ChatLocalStatus {
    LOADING,
    SUCCESS,
    ERROR
}
