/*
 * Resolves the app's storage directories: a Jike folder under the shared Pictures directory, the
 * app-specific Pictures directory, and the cache directory. The first two throw RuntimeException
 * when the external directory is unavailable.
 */
package app.util

import android.os.Environment
import app.common.core.AppContext
import app.ext.childFile
import app.ext.ensureDir
import java.io.File

fun getJikeDir(): File =
    (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        ?: throw RuntimeException("Share storage is not currently available."))
        .childFile("Jike")
        .apply { ensureDir() }

/**
 * 应用专属的图片目录，目录中会放置 .nomedia 文件。
 */
fun getPicturesDir(): File =
    AppContext.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        ?.also {
            // The .nomedia marker is created only when the directory already exists.
            if (it.isDirectory) {
                val noMedia = it.resolve(".nomedia")
                if (!noMedia.exists()) {
                    noMedia.createNewFile()
                }
            }
        } ?: throw RuntimeException("Share storage is not currently available.")

/**
 * 应用的缓存目录。
 */
fun getAppCacheDir(): File {
    return AppContext.context.cacheDir
}
