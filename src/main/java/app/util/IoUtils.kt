/*
 * Stream helpers that never throw on I/O failure: errors are logged through Timber instead.
 */
package app.util

import okio.buffer
import okio.sink
import okio.source
import timber.log.Timber
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

object IoUtils {

    /**
     * 关闭失败也没关系，只记录日志，不发生崩溃。
     */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        if (closeable != null) {
            try {
                closeable.close()
            } catch (e: Throwable) {
                // Catching Throwable means even errors are only logged.
                Timber.e(e)
            }
        }
    }

    @JvmStatic
    fun copyStreamToFile(inputStream: InputStream, file: File) {
        FileOutputStream(file).let { outputStream ->
            val source = inputStream.source().buffer()
            val sink = outputStream.sink().buffer()
            try {
                // Copies the whole input into the file; a failure partway through is logged and
                // leaves a partial file.
                source.readAll(sink)
            } catch (e: Exception) {
                Timber.e(e)
            } finally {
                // Closing the source also closes the given InputStream.
                closeQuietly(source)
                // Closing the buffered sink flushes its remaining bytes before the file stream
                // closes.
                closeQuietly(sink)
            }
        }
    }
}
