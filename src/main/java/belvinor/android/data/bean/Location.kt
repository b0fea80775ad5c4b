/*
 * Serializable location record; constructing it without arguments gives id -1.
 */
package belvinor.android.data.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Location(
    var id: Int = -1,
    var name: String = "",
    var province: String = "",
    var pinyin: String = ""
) : Serializable
