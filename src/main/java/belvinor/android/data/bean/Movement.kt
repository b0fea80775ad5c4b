/*
 * Serializable record with capacity, deposit, millisecond time range and cover. maskColor lacks a
 * default; hasPreferred is transient, so Java serialization skips it and it reads back false.
 */
package belvinor.android.data.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Movement(
    var capacity: Int = 0,
    var capacityStr: String = "",
    var deposit: Int = 0,
    var description: String = "",
    var endTimestampMs: Long = 0,
    var name: String = "",
    var startTimestampMs: Long = 0,
    var cover: Picture = Picture(),

    var maskColor: String,//蒙版底色
    @Transient
    var hasPreferred: Boolean = false//是否有偏好信息
) : Serializable
