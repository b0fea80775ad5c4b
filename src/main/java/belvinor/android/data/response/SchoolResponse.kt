/*
 * Carries a list of School entries in the shared ListResponse shape.
 */
package belvinor.android.data.response

import androidx.annotation.Keep
import belvinor.android.data.bean.School

@Keep
class SchoolResponse : ListResponse<School>()
