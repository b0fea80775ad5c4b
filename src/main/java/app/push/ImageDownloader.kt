/*
 * Fetches one image URL over HttpURLConnection and decodes it into a Bitmap on the calling thread,
 * so callers must run it off the main thread.
 */
package app.push

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class ImageDownloader(private val imageUrl: String) {

    /**
     * Blocking call that returns null on a non-200 reply, an I/O error (including a malformed URL)
     * or undecodable data.
     */
    operator fun invoke(): Bitmap? {
        try {
            val url = URL(imageUrl)
            val conn = url.openConnection() as HttpURLConnection
            // Any status other than 200 gives null before the body is read.
            if (conn.responseCode != HttpURLConnection.HTTP_OK) {
                return null
            }

            return BitmapFactory.decodeStream(conn.inputStream)
        } catch (e: IOException) {
            return null
        }
    }
}
