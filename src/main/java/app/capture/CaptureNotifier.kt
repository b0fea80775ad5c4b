/*
 * A Runnable that, when run, pushes one capture to the shared debug notifier and creates that
 * notifier on the first run.
 */
package app.capture

import app.debug.FloatBoard
import app.debug.query.DebugNotifier
import io.belvinor.android.sdk.watcher.http.domain.HttpCapture
import io.belvinor.android.sdk.watcher.http.ui.DebugHttpQueryFragment

/**
 * Shows a stored capture in the debug notification, whose tap opens the capture search.
 */
class CaptureNotifier(private val capture: HttpCapture) : Runnable {

    override fun run() {
        // The notifier is created once and cached in the companion; FloatBoard.appContext must be
        // set by then, or the !! throws.
        val shown = notifier ?: DebugNotifier(FloatBoard.appContext!!, DebugHttpQueryFragment::class.java).also { notifier = it }
        shown.showNotification(capture)
    }

    companion object {

        /** One notifier keeps the latest captures of the whole app. */
        var notifier: DebugNotifier? = null
    }
}
