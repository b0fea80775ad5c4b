package app.analytics

// CharSequence wrapper around a String, compared and printed by its content
internal class StringCharSequence(private val value: String) : CharSequence by value {
    /**
     * Equal only to another wrapper; a plain String with the same text is not equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is StringCharSequence && other.value == value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return value
    }
}
