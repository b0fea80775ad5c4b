/*
 * Wraps a banner as a TypeNeo. Two wrappers are equal exactly when their banners have the same
 * title, because equals and hashCode defer to the banner.
 */
package belvinor.android.data.bean

import androidx.annotation.Keep

@Keep
class ConversationBannerWrapper(var detail: ConversationBanner) : TypeNeo() {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }

        other as ConversationBannerWrapper

        return detail == other.detail
    }

    override fun hashCode(): Int = detail.hashCode()
}
