/*
 * Holds one captured OkHttp exchange as plain strings and numbers, so it can be parcelled and
 * listed as a notification item. convertRequest stamps the start time and fills the URL parts,
 * request headers and body metadata. convertResponse then fills the status, message, response
 * headers and body metadata. Headers are stored as Gson JSON and decoded on demand, and getStatus
 * derives the lifecycle from error and statusCode.
 */
package io.belvinor.android.sdk.watcher.http.domain

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.debug.query.NotificationItem
import app.http.export.GsonProvider
import app.http.model.HttpHeader
import com.google.gson.reflect.TypeToken
import okhttp3.Headers
import okhttp3.Request
import okhttp3.Response
import java.text.SimpleDateFormat
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.TimeUnit

@Keep
class HttpCapture() : Parcelable, NotificationItem {
  var id: String = UUID.randomUUID().toString()
  var url = ""
  var host = ""
  var path = ""
  var method = ""
  var requestHeader = ""
  var responseHeader = ""
  var requestContentType = ""
  var responseContentType = ""
  var message = ""
  var responseBody = ""
  var requestBody = ""
  var error = ""
  /**
   * Wall-clock millis set by convertRequest. It doubles as the notification id, so two requests
   * started in the same millisecond share one id.
   */
  var requestTime = 0L
  var statusCode = 0
  var duration = 0L
  var requestContentLength = 0L
  var responseContentLength = 0L

  constructor(parcel: Parcel) : this() {
    id = parcel.readString() ?: ""
    requestTime = parcel.readLong()
    url = parcel.readString() ?: ""
    host = parcel.readString() ?: ""
    path = parcel.readString() ?: ""
    method = parcel.readString() ?: ""
    requestHeader = parcel.readString() ?: ""
    responseHeader = parcel.readString() ?: ""
    requestContentType = parcel.readString() ?: ""
    responseContentType = parcel.readString() ?: ""
    statusCode = parcel.readInt()
    message = parcel.readString() ?: ""
    duration = parcel.readLong()
    requestContentLength = parcel.readLong()
    responseContentLength = parcel.readLong()
    responseBody = parcel.readString() ?: ""
    requestBody = parcel.readString() ?: ""
    error = parcel.readString() ?: ""
  }

  private fun convertUrl(url: String) {
    this.url = url
    Uri.parse(url).let {
      host = it.host ?: ""
      path = "${it.path}${if (it.query != null) "?${it.query}" else ""}"
    }
  }

  private fun Headers.toJson(): String {
    // Each header line becomes one entry in order, so repeated names stay as separate entries.
    val items = (0 until size).map { HttpHeader(name(it), value(it)) }.toList()
    return GsonProvider.gson.toJson(items)
  }

  override fun canCountPlus(): Boolean = getStatus() == Status.Requested

  fun convertRequest(request: Request) {
    requestTime = System.currentTimeMillis()
    method = request.method
    convertUrl(request.url.toString())
    requestHeader = request.headers.toJson()
    request.body?.also { body ->
      requestContentType = body.contentType()?.toString() ?: ""
      // OkHttp reports -1 when the length is unknown, and a thrown exception records 0.
      requestContentLength = runCatching { body.contentLength() }.getOrDefault(0)
    }
  }

  fun convertResponse(res: Response) {
    statusCode = res.code
    message = res.message
    responseHeader = res.headers.toJson()
    res.body?.also { body ->
      responseContentType = body.contentType()?.toString() ?: ""
      // peekBody copies at most 250000 bytes without consuming the body, so the caller can still
      // read it. The stored length is the copied size, so a 1 MB body records 250000.
      responseContentLength = runCatching { res.peekBody(250000).contentLength() }.getOrDefault(0)
    }
  }

  fun getReqStartTime(): String {
    return (SimpleDateFormat.getDateTimeInstance() as SimpleDateFormat).apply {
      // The cutoff is 24 elapsed hours, not the calendar day: a request at 23:00 viewed at 09:00
      // the next day shows the time only.
      applyPattern(
        if (TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - requestTime) < 1)
          "HH:mm:ss"
        else
          "yyyy-MM-dd HH:mm:ss"
      )
      timeZone = TimeZone.getDefault()
    }.format(requestTime)
  }

  /**
   * A non-empty error wins over any status code, and statusCode 0 means no response has been
   * recorded yet, which is what canCountPlus checks.
   */
  fun getStatus(): Status =
    if (error.isNotEmpty()) Status.Failed else if (statusCode == 0) Status.Requested else Status.Complete

  fun isValidStatus(): Boolean {
    // Redirects count as valid; 404 or 500 do not.
    return statusCode in 200..399
  }


  fun listRequestHeaders(): List<HttpHeader> {
    // A null from Gson, as for an empty string, becomes an empty list.
    return GsonProvider.gson.fromJson(
      requestHeader,
      RequestHeadersType().type
    ) ?: emptyList()
  }

  fun listResponseHeaders(): List<HttpHeader> {
    return GsonProvider.gson.fromJson(
      responseHeader,
      ResponseHeadersType().type
    ) ?: emptyList()
  }

  override fun notificationId(): Long {
    return requestTime
  }

  override fun notificationStr(): String = "$statusCode $method $path"

  fun overtimeWarning(): Boolean {
    return duration > 500
  }

  /**
   * The write order must match the parcel constructor field for field, so adding a field means
   * changing both.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(id)
    parcel.writeLong(requestTime)
    parcel.writeString(url)
    parcel.writeString(host)
    parcel.writeString(path)
    parcel.writeString(method)
    parcel.writeString(requestHeader)
    parcel.writeString(responseHeader)
    parcel.writeString(requestContentType)
    parcel.writeString(responseContentType)
    parcel.writeInt(statusCode)
    parcel.writeString(message)
    parcel.writeLong(duration)
    parcel.writeLong(requestContentLength)
    parcel.writeLong(responseContentLength)
    parcel.writeString(responseBody)
    parcel.writeString(requestBody)
    parcel.writeString(error)
  }

  override fun describeContents(): Int {
    return 0
  }

  enum class Status {
    Requested, Complete, Failed
  }

  /**
   * Subclassing TypeToken keeps the generic List<HttpHeader> type available to Gson at runtime.
   */
  private class RequestHeadersType : TypeToken<List<HttpHeader>>()

  private class ResponseHeadersType : TypeToken<List<HttpHeader>>()

  /**
   * Naming the companion CREATOR exposes the static CREATOR field that Android looks up when
   * unparcelling.
   */
  companion object CREATOR : Parcelable.Creator<HttpCapture> {
    override fun createFromParcel(parcel: Parcel): HttpCapture {
      return HttpCapture(parcel)
    }

    override fun newArray(size: Int): Array<HttpCapture?> {
      return arrayOfNulls(size)
    }
  }
}
