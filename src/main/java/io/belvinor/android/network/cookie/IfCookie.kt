/*
 * Holds one HTTP cookie's attributes as mutable fields and turns them back into a Set-Cookie style
 * string. Non-persistent cookies count as unexpired, while persistent ones are checked against the
 * current clock.
 */
package io.belvinor.android.network.cookie

import androidx.annotation.Keep
import okhttp3.internal.UTC
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Keep
class IfCookie {
  var name: String? = null
  var value: String? = null
  var expiresAt = 0L
  var domain: String? = null
  var path: String? = null
  var secure = false
  var httpOnly = false
  var persistent = false
  var hostOnly = false

  fun hasValue(): Boolean {
    return !value.isNullOrEmpty()
  }

  /**
   * Session (non-persistent) cookies pass regardless of expiresAt, and persistent ones must expire
   * strictly after now, in epoch milliseconds.
   */
  fun isNotExpired(): Boolean {
    return !persistent || expiresAt > System.currentTimeMillis()
  }

  override fun toString(): String {
    return java.lang.StringBuilder().apply {
      append(name).append('=').append(value)

      if (persistent) {
        when (expiresAt) {
          // Long.MIN_VALUE marks a cookie that is already expired, so it is written as max-age=0
          // instead of a date.
          Long.MIN_VALUE -> {
            append("; max-age=0")
          }
          else -> {
            append("; expires=").append(
                SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US).apply {
                  isLenient = false
                  // Setting UTC keeps the printed time consistent with the literal GMT suffix.
                  timeZone = UTC
                }.format(Date(expiresAt)))
          }
        }
      }

      // Host-only cookies leave out the domain attribute so they stay bound to the exact host.
      if (!hostOnly) {
        append("; domain=").append(domain)
      }
      append("; path=").append(path)

      if (secure) {
        append("; secure")
      }
      if (httpOnly) {
        append("; httponly")
      }
    }.toString()
  }

  companion object
}
