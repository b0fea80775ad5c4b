/*
 * Wraps a boolean and returns its negation, boxed as Any, on each call.
 */
package app.match.card

class InvertedFlag(private val flag: Boolean) : () -> Any {
    override fun invoke(): Any {
        return !flag
    }
}
