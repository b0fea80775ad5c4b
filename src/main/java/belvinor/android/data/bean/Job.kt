/*
 * A job tied to an industry through industryId; the defaults are zero and empty.
 */
package belvinor.android.data.bean

import androidx.annotation.Keep

@Keep
data class Job(
    var id: Int = 0,
    var industryId: Int = 0,
    var name: String = ""
)
