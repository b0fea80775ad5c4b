/*
 * Lists the two kinds of conversation entry: banner and match info.
 */
package belvinor.android.data.bean

import androidx.annotation.Keep

@Keep
enum class ConversationType {
    BANNER, MATCH_INFO
}
