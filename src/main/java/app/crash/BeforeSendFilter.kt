/*
 * Sentry before-send hook that drops every event while LookerTracker.disabled is set and passes
 * events through unchanged otherwise.
 */
package app.crash

import io.sentry.core.SentryEvent
import io.sentry.core.SentryOptions

object BeforeSendFilter: SentryOptions.BeforeSendCallback {
    override fun execute(event: SentryEvent, hint: Any?): SentryEvent? {
        return if (LookerTracker.disabled) {
            null
        } else event
    }
}
