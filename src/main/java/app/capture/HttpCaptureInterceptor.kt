/*
 * An OkHttp interceptor that records each call in the capture table. It stores a parcel copy at
 * send time, then stores the same capture object again after proceed, carrying either the response
 * and its body or the error text. Failures are recorded and then rethrown, so the caller sees the
 * call fail just as it would without the interceptor.
 */
package app.capture

import android.os.Parcel
import io.belvinor.android.sdk.watcher.http.domain.HttpCapture
import io.belvinor.android.sdk.watcher.http.room.FloatHttpDatabase
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import java.io.IOException

/**
 * Stores each request of the API client in the capture store (debuggable builds): once when it
 * leaves, then with its response or its failure.
 */
class HttpCaptureInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val capture = HttpCapture()
        capture.convertRequest(request)
        // The request body is written into a fresh Buffer and read back as UTF-8 text.
        request.body?.let { body -> capture.requestBody = Buffer().also { body.writeTo(it) }.readUtf8() }
        val table = FloatHttpDatabase.instance.captureTable
        // A copy: the notification reads the capture later, when this one may already hold the answer.
        table.insert(requested(capture))
        val response = try {
            chain.proceed(request)
        } catch (e: IOException) {
            capture.error = e.toString()
            capture.duration = System.currentTimeMillis() - capture.requestTime
            table.insert(capture)
            throw e
        }
        capture.convertResponse(response)
        // peekBody copies at most 250000 bytes without consuming the response, so the caller can
        // still read the full body.
        capture.responseBody = response.peekBody(250000).string()
        capture.duration = System.currentTimeMillis() - capture.requestTime
        table.insert(capture)
        return response
    }

    private fun requested(capture: HttpCapture): HttpCapture {
        val parcel = Parcel.obtain()
        capture.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return HttpCapture.createFromParcel(parcel).also { parcel.recycle() }
    }
}
