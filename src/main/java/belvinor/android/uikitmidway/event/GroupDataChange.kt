package belvinor.android.uikitmidway.event

import androidx.annotation.Keep

// 房间的名字信息等变化的
@Keep
data class GroupDataChange(val groupChatId: String, val name: String)
