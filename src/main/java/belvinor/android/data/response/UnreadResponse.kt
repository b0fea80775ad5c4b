/*
 * Response whose data maps string keys to integer counts, empty by default.
 */
package belvinor.android.data.response

import androidx.annotation.Keep

@Keep
class UnreadResponse {
    var data: Map<String, Int> = emptyMap()
}
