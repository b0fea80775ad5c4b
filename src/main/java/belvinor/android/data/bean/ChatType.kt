/*
 * Lists the five chat message kinds: text, system, image, link and custom.
 */
package belvinor.android.data.bean

import androidx.annotation.Keep

@Keep
enum class ChatType {
    TEXT, SYSTEM
    ,IMAGE
    , LINK
    , CUSTOM
}
