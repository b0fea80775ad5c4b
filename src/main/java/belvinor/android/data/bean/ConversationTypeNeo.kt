/*
 * Base type for conversation entries, parallel to ChatTypeNeo under TypeNeo.
 */
package belvinor.android.data.bean

import androidx.annotation.Keep

@Keep
open class ConversationTypeNeo : TypeNeo()
