/*
 * Carries a list of Industry entries in the shared ListResponse shape.
 */
package belvinor.android.data.response

import androidx.annotation.Keep
import belvinor.android.data.bean.Industry

@Keep
class IndustryResponse : ListResponse<Industry>()
