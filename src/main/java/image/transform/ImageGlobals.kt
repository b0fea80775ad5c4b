/*
 * Holds a process-wide OkHttp call factory, which stays null until assigned, and default Glide
 * request options.
 */
package image.transform

import com.bumptech.glide.request.RequestOptions
import okhttp3.Call

object ImageGlobals {

    var okHttpClient: Call.Factory? = null

    var requestOptions = RequestOptions()
}
