/*
 * Base type for chat entries; Chat and both chat responses use it.
 */
package belvinor.android.data.bean

import androidx.annotation.Keep

@Keep
open class ChatTypeNeo : TypeNeo()
