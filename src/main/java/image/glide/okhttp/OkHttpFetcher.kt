package image.glide.okhttp

import f.i.a.h
import f.i.a.n.m.d_2
import f.i.a.t.c
import v.d0
import v.f_2
import v.g
import v.g0
import v.h0
import java.io.IOException
import java.io.InputStream

/**
 * One fetcher serves a single url and receives its own call's outcome.
 */
class OkHttpFetcher(private val client: f_2.a, private val url: f.i.a.n.o.g) : d_2<InputStream>, g {

    private var responseStream: InputStream? = null

    private var responseBody: h0? = null

    private var callback: d_2.a<in InputStream>? = null

    @Volatile
    private var call: f_2? = null

    override fun a(): Class<InputStream> = InputStream::class.java


    override fun a(priority: h, callback: d_2.a<in InputStream>) {
        val requestBuilder = d0.a()
        requestBuilder.b(url.b())
        // Each url header is copied; a null value throws here.
        for ((key, value) in url.b.a()) requestBuilder.a(key, value!!)
        requestBuilder.a("accept", "image/webp")
        val request: d0 = requestBuilder.a()
        this.callback = callback
        val call: f_2 = client.a(request)
        call.a(this)
        // Volatile so cancel sees the call from another thread; cancelling before this line finds
        // no call.
        this.call = call
    }

    /**
     * Close errors on the stream are ignored; clearing callback stops later results reaching it.
     */
    override fun b() {
        try {
            responseStream?.close()
        } catch (e: IOException) {

        }
        responseBody?.close()
        callback = null
    }

    override fun c(): f.i.a.n.a = f.i.a.n.a.REMOTE

    override fun cancel() {
        call?.cancel()
    }

    override fun onFailure(call: f_2, e: IOException) {
        call.l()
        callback?.a(e)
    }

    override fun onResponse(call: f_2, response: g0) {
        responseBody = response.g
        if (response.a()) {
            val contentLength: Long = checkNotNull(responseBody).contentLength()
            val stream: InputStream = responseBody!!.byteStream()
            responseStream = c(stream, contentLength)
            callback?.a(responseStream)
        } else {
            // Unsuccessful responses take the failure path, so the callback gets an IOException.
            onFailure(call, IOException("response is not successful"))
        }
    }
}
