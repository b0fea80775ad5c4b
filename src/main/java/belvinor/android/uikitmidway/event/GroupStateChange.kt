package belvinor.android.uikitmidway.event

import androidx.annotation.Keep
import belvinor.android.data.bean.GroupType

// 房间的状态变化的
@Keep
data class GroupStateChange(
    val groupId: String,
    val groupEvent: String,
    val prevState: GroupType,
    val newState: GroupType,
    val version: Long
)
