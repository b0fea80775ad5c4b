package belvinor.android.data.bean

import androidx.annotation.Keep

/**
 * GroupDetail.groupType is a plain String and does not use this enum.
 */
@Keep
enum class GroupType {
    DISMISSED, // 已解散
    MATCHING, // 匹配中
    TO_DISCUSS, // 待讨论
    TO_PARTICIPATE // 待参加
}
