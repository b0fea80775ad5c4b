/*
 * The review states of an avatar; @Keep keeps the names through shrinking.
 */
package belvinor.android.data.bean

import androidx.annotation.Keep

@Keep
enum class AvatarStatusType {
    PASS, PENDING, REJECTED, NONE
}
