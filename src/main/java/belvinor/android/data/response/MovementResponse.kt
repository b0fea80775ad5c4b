/*
 * Carries a list of Movement entries in the shared ListResponse shape.
 */
package belvinor.android.data.response

import androidx.annotation.Keep
import belvinor.android.data.bean.Movement

@Keep
class MovementResponse : ListResponse<Movement>()
