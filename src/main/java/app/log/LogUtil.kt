/*
 * Sets up Timber by planting either a forwarding tree or a callback-only tree, and offers one
 * shared message formatter.
 */
package app.log

import timber.log.Timber

object LogUtil {

    val formatter: MessageFormatter = MessageFormatter()

    /**
     * Timber.tag applies only to the next log call on this thread; a null tag leaves it unset.
     */
    fun withTag(tag: String?): MessageFormatter {
        tag?.apply {
            Timber.tag(this)
        }

        return formatter
    }

    /**
     * Each call plants another tree, so calling it twice duplicates every log line.
     */
    fun log(forwarding: Boolean, tag: String, callback: ((Int, String?, String, Throwable?) -> Unit)? = null) {
        if (forwarding) {
            Timber.plant(ForwardingTree(tag, callback))
        } else {
            Timber.plant(ReportingTree(callback))
        }
    }

    class MessageFormatter internal constructor() {
        fun format(msg: String): String {
            // An empty message is replaced by "empty msg".
            return if (!msg.isEmpty()) msg else "empty msg"
        }
    }
}
