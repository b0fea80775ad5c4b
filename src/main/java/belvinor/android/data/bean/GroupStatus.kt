/*
 * The six status values that GroupDetail.groupStatus can hold.
 */
package belvinor.android.data.bean

import androidx.annotation.Keep

@Keep
enum class GroupStatus {
    PENDING,
    FINALIZED,
    COMPLETE,
    REFUND_REQUESTED,
    REJECTED,
    EXPIRED
}
