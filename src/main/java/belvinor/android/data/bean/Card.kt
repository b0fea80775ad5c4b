/*
 * Describes one card of a given type, with its link, text, background and preview pictures, and
 * its sharing info. Equality and hash use only the title, so two cards with the same title count
 * as one in sets and maps.
 */
package belvinor.android.data.bean

import androidx.annotation.Keep

@Keep
class Card(
        var id: String,
        var type: CardType?,
        var url: String,
        var title: String,
        var description: String,
        var backgroundColor: String,
        var backgroundPic: Picture?,
        var preview: Picture?,
        var webData: Any?,
        var custom: Any?,
        var sharedInformation: ShareCardInfo) {
    /**
     * Transient, so serializers that skip transient JVM fields leave it out, and it has no effect
     * on equality.
     */
    @Transient
    var showTitle = true

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }

        other as Card

        return title == other.title
    }

    override fun hashCode(): Int = title.hashCode()
}
