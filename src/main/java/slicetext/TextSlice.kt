/*
 * Holds one piece of sliced text with an optional span and a flag; equality and hashing use the
 * text and span alone.
 */
package slicetext

import app.text.span.SpanContent

class TextSlice(var str: String, var span: SpanContent? = null, val clickable: Boolean = true) {

    /**
     * SliceTextController trims or empties only slices for which this is true.
     */
    val isClickable get() = clickable && (span == null || span!!.isUnderlined()) && str.isNotEmpty()

    /**
     * clickable is not compared, so slices differing only in that flag are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as TextSlice
        if (str != other.str) return false
        if (span != other.span) return false
        return true
    }

    override fun hashCode(): Int {
        var result = str.hashCode()
        result = 31 * result + (span?.hashCode() ?: 0)
        return result
    }
}
