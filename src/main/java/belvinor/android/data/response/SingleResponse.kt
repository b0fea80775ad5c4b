/*
 * Generic response wrapper holding one data item of type T.
 */
package belvinor.android.data.response

import androidx.annotation.Keep

@Keep
open class SingleResponse<T>(val data: T)
