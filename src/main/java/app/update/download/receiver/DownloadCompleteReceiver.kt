/*
 * Handles the system's download-complete broadcast and sorts it into success or failure for one
 * DownloadManager. Subclasses get the download id and decide whether it is theirs; this class does
 * not filter ids.
 */
package app.update.download.receiver

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import io.belvinor.android.update.exception.DownloadFailException
import java.io.FileNotFoundException

abstract class DownloadCompleteReceiver(private val downloadManager: DownloadManager) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // If the extra is missing, the id is -1 and opening it fails, which reports a failure for
        // id -1.
        val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)

        val action = intent.action

        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == action) {
            // Opening the downloaded file tells a finished download from a failed or cancelled one
            try {
                // close() releases the ParcelFileDescriptor at once, because only the success of
                // opening the file matters.
                downloadManager.openDownloadedFile(downloadId).close()
                onDownloadSuccess(downloadId)
            } catch (e: FileNotFoundException) {
                onDownloadFailed(downloadId, DownloadFailException("download apk uri error"))
            } catch (e: SecurityException) {
                onDownloadFailed(downloadId, DownloadFailException("download fail, user cancel"))
            }
        }
    }

    abstract fun onDownloadSuccess(downloadId: Long)

    abstract fun onDownloadFailed(downloadId: Long, e: Throwable)
}
