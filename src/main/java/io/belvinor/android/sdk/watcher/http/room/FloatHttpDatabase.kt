/*
 * Room database base class that exposes the capture DAO and a process-wide inserter built lazily
 * from it; reading instance before it is assigned throws.
 */
package io.belvinor.android.sdk.watcher.http.room

import app.capture.db.CaptureInserter
import app.capture.db.CaptureStore
import androidx.room.RoomDatabase

abstract class FloatHttpDatabase : RoomDatabase() {

    abstract val httpCaptureDao: CaptureStore

    // shared table instance, created on first use
    val captureTable: CaptureInserter
        get() {
            val dao = httpCaptureDao
            // Later calls reuse the first inserter, even when reached through another database.
            if (CaptureInserter.instance == null) {
                CaptureInserter.instance = CaptureInserter(dao)
            }
            return CaptureInserter.instance as CaptureInserter
        }

    companion object {

        @JvmStatic
        lateinit var instance: FloatHttpDatabase

    }

}
