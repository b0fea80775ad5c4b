/*
 * Carries a list of Relation entries in the shared ListResponse shape.
 */
package belvinor.android.data.response

import androidx.annotation.Keep
import belvinor.android.data.bean.Relation

@Keep
class RelationResponse : ListResponse<Relation>()
