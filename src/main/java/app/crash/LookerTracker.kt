/*
 * Global switches gating breadcrumb reporting to Sentry: track adds a breadcrumb holding one key
 * and value, but only when installed is true and disabled is false.
 */
package app.crash

import android.util.Log
import io.sentry.core.Breadcrumb
import io.sentry.core.Sentry

object LookerTracker {

    var installed = false

    var disabled = false

    /**
     * When not installed, logs an error naming the caller and skips the action; when installed but
     * disabled, skips it silently.
     */
    fun runIfInstalled(caller: String, action: () -> Unit) {
        if (!installed) {
            Log.e("Looker", "Looker Not Installed!! when $caller")
        } else {
            if (disabled) return
            action()
        }
    }

    fun track(key: String, value: Any) {
        runIfInstalled("track(key, value)") {
            val breadcrumb = Breadcrumb()
            breadcrumb.setData(key, value)
            Sentry.addBreadcrumb(breadcrumb)
        }
    }
}
