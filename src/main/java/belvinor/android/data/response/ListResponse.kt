/*
 * Base shape for every list response here: an items list that starts empty, plus an untyped key
 * for loading more.
 */
package belvinor.android.data.response

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
open class ListResponse<T> {
    var loadMoreKey: Any? = null
    val items: ArrayList<T> = arrayListOf()
}
