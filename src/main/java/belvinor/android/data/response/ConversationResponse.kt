/*
 * Specializes ListResponse for TypeNeo items, so each entry exposes only its type string.
 */
package belvinor.android.data.response

import androidx.annotation.Keep
import belvinor.android.data.bean.TypeNeo

@Keep
class ConversationResponse : ListResponse<TypeNeo>()
