/*
 * Industry tree node: children nest entries, and parentId refers back by numeric id.
 */
package belvinor.android.data.bean

import androidx.annotation.Keep

@Keep
data class Industry(
    var children: ArrayList<Industry> = arrayListOf(),
    var id: Int = 0,
    var name: String = "",
    var parentId: Int = 0
)
