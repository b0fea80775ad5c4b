package app.text.span

/**
 * Span that carries an extra content object and tells whether it is underlined.
 */
interface SpanContent {

    /**
     * Content attached to this span, or null.
     */
    fun getContent(): Any?

    fun isUnderlined(): Boolean
}
