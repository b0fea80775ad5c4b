/*
 * Holds an error, its type and untyped details; ERROR_AVATAR_REJECTED names one error value to
 * compare against.
 */
package belvinor.android.data.response

import androidx.annotation.Keep

@Keep
class ServerResponse {
    companion object {
        const val ERROR_AVATAR_REJECTED = "AVATAR_REJECTED"
    }

    var error = ""
    var errorType = ""
    var details: Any? = null
}
