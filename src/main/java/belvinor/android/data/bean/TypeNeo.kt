/*
 * Open base class whose only state is a type string, set after construction and empty until then.
 */
package belvinor.android.data.bean

import androidx.annotation.Keep

@Keep
open class TypeNeo {
    var type: String = ""
}
