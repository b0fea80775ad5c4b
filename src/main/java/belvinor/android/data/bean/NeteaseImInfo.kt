/*
 * Serializable holder for an accid and token pair, both strings.
 */
package belvinor.android.data.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class NeteaseImInfo(
    var accid: String = "",
    var token: String = ""
) : Serializable
