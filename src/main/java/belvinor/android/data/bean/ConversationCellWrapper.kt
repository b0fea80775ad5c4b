/*
 * Wraps a conversation cell as a TypeNeo. Equality and hash come from the cell, and so from its
 * userId.
 */
package belvinor.android.data.bean

import androidx.annotation.Keep

@Keep
class ConversationCellWrapper(var detail: ConversationCell) : TypeNeo() {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }

        other as ConversationCellWrapper

        return detail == other.detail
    }

    override fun hashCode(): Int {
        return detail.hashCode()
    }

    /**
     * Clears both position flags on the wrapped cell itself, not on a copy, so any other holder of
     * that cell sees the change.
     */
    fun reset() {
        detail.isFirst = false
        detail.isLast = false
    }
}
