/*
 * Caches one DownloadManager instance, filled lazily by DownloadObservable on its first subscribe.
 */
package app.update.download

import android.app.DownloadManager

object DownloadManagerHolder {

    var downloadManager: DownloadManager? = null
}
