/*
 * Fetches an image URL for Glide with an asynchronous OkHttp call and hands back the response body
 * as a length-checked stream. loadData stores the Glide callback and enqueues the call with this
 * object as the OkHttp callback. onResponse or onFailure then reports to Glide. cleanup closes the
 * stream and body and drops the callback, and cancel aborts the call in flight.
 */
package image.glide.okhttp

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.util.ContentLengthInputStream
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import java.io.IOException
import java.io.InputStream

class OkHttpFetcher(private val client: Call.Factory, private val url: GlideUrl) : DataFetcher<InputStream>, Callback {

    private var responseStream: InputStream? = null

    private var responseBody: ResponseBody? = null

    private var callback: DataFetcher.DataCallback<in InputStream>? = null

    /**
     * Volatile because cancel may run on a different thread from the one that assigned the call in
     * loadData.
     */
    @Volatile
    private var call: Call? = null

    override fun getDataClass(): Class<InputStream> = InputStream::class.java


    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        val requestBuilder = Request.Builder()
        requestBuilder.url(url.toStringUrl())
        // Copies every GlideUrl header before the fixed accept header is added.
        for ((key, value) in url.headers) requestBuilder.addHeader(key, value!!)
        requestBuilder.addHeader("accept", "image/webp")
        val request: Request = requestBuilder.build()
        // The callback is stored before enqueue, so it is in place for a response that arrives
        // immediately.
        this.callback = callback
        val call: Call = client.newCall(request)
        call.enqueue(this)
        this.call = call
    }

    override fun cleanup() {
        try {
            responseStream?.close()
        } catch (e: IOException) {

        }
        responseBody?.close()
        // With the callback cleared, any later response or failure reports to no one.
        callback = null
    }

    override fun getDataSource(): DataSource = DataSource.REMOTE

    override fun cancel() {
        call?.cancel()
    }

    override fun onFailure(call: Call, e: IOException) {
        callback?.onLoadFailed(e)
    }

    override fun onResponse(call: Call, response: Response) {
        // The body is kept even for unsuccessful responses, so cleanup can close it.
        responseBody = response.body
        if (response.isSuccessful) {
            val contentLength: Long = checkNotNull(responseBody).contentLength()
            val stream: InputStream = responseBody!!.byteStream()
            // Wrapping the stream with the declared length lets Glide detect a body that ends
            // short of it.
            responseStream = ContentLengthInputStream.obtain(stream, contentLength)
            callback?.onDataReady(responseStream)
        } else {
            // A non-2xx status goes through the same failure path as a network error.
            onFailure(call, IOException("response is not successful"))
        }
    }
}
