/*
 * Lazily builds the log message for a failed android id read.
 */
package app.analytics.ids

internal class AndroidIdErrorMessage(private val cause: Throwable) : () -> String {
    override fun invoke(): String {
        return "get android id fail, message=${cause.message}"
    }
}
