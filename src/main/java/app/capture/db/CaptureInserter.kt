/*
 * Writes each captured HTTP exchange to the store, then, when CaptureConfig.notifyEnabled is true,
 * posts a CaptureNotifier for it to the FloatBoard handler.
 */
package app.capture.db

import app.capture.CaptureConfig
import app.capture.CaptureNotifier
import app.debug.FloatBoard
import io.belvinor.android.sdk.watcher.http.domain.HttpCapture

/**
 * Insert HttpCapture.
 */
class CaptureInserter(val store: CaptureStore) {

    companion object {

        var instance: CaptureInserter? = null
    }

    fun insert(capture: HttpCapture) {
        //Insert into db.
        store.insert(capture)
        //Notify.
        if (CaptureConfig.notifyEnabled) {
            // FloatBoard.handle is lateinit, so it must be assigned before an insert runs with
            // notifications on.
            FloatBoard.handle.post(CaptureNotifier(capture))
        }
    }
}
