/*
 * Describes a dialing country code with a title and a name. Equality and hash use only the code.
 */
package belvinor.android.data.bean

import androidx.annotation.Keep

@Keep
class CountryCode(val title: String, val name: String, val code: String) {
    companion object {
        const val CODE_CHINA = "+86"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }

        other as CountryCode

        return code == other.code
    }

    override fun hashCode(): Int {
        return code.hashCode()
    }

    /**
     * Mutable, starts at 0, and plays no part in equality.
     */
    var corner = 0
}
