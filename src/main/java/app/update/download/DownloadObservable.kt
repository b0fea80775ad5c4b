/*
 * Runs one DownloadManager download as an RxJava Completable. subscribe builds the request,
 * registers a completion receiver and enqueues the download. The receiver completes or errors the
 * emitter only for the id this subscription enqueued. The receiver is unregistered through the
 * emitter's cancellable.
 */
package app.update.download

import android.app.DownloadManager
import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import app.update.download.receiver.DownloadCompleteReceiver
import io.belvinor.android.update.exception.DownloadFailException
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import io.reactivex.functions.Cancellable

internal class DownloadObservable(private val context: Context,
                                   private val localUri: Uri,
                                   private val url: String,
                                   private val downloadTitle: String) : CompletableOnSubscribe {

    /**
     * This is -1 until enqueue returns, and it is compared against broadcast ids to ignore other
     * apps' or other subscriptions' downloads.
     */
    private var downloadId: Long = -1L

    @Throws(Exception::class)
    override fun subscribe(emitter: CompletableEmitter) {
        val request: DownloadManager.Request
        try {
            request = DownloadManager.Request(Uri.parse(url))
        } catch (e: Exception) {
            emitter.onError(DownloadFailException(e))
            return
        }

        request.setDestinationUri(localUri)
        // VISIBILITY_VISIBLE shows a progress notification while the download runs.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
        request.setTitle(downloadTitle)

        // The first subscriber fetches the system service and stores it in the holder, and later
        // subscribers reuse that instance.
        val downloadManager = DownloadManagerHolder.downloadManager ?: run {
            context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        }.also{
            DownloadManagerHolder.downloadManager = it
        }

        val downloadCompleteReceiver = object : DownloadCompleteReceiver(downloadManager) {
            override fun onDownloadSuccess(downloadId: Long) {
                if (this@DownloadObservable.downloadId == downloadId) {
                    emitter.onComplete()
                }
            }

            override fun onDownloadFailed(downloadId: Long, e: Throwable) {
                if (this@DownloadObservable.downloadId == downloadId) {
                    emitter.onError(e)
                }
            }
        }

        // The receiver is registered before enqueue, so a fast completion broadcast is not missed.
        context.registerReceiver(downloadCompleteReceiver,
                IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))

        downloadId = downloadManager.enqueue(request)

        // RxJava runs this on dispose and after onComplete or onError, so the receiver is
        // unregistered in each of these cases.
        emitter.setCancellable(object : Cancellable {
            override fun cancel() {
                context.unregisterReceiver(downloadCompleteReceiver)
            }
        })
    }
}
