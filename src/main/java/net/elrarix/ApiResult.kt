/*
 * Holds one request's outcome. Success fills data and failure fills error, and both keep the
 * response and raw bytes; NetworkCallback tells them apart by whether error is null.
 */
package net.elrarix

import okhttp3.Call
import okhttp3.Response

/**
 * Api Result
 */
class ApiResult<T> {

    var response: Response? = null// response
    var bytes: ByteArray? = null
    var data: T? = null
    var error: Throwable? = null// error

    /**
     * The HTTP status, or 0 when there is no response, as for transport failures.
     */
    val code: Int
        get() = response?.code ?: 0

    companion object {

        fun <T> success(call: Call, response: Response?, bytes: ByteArray?, data: T?): ApiResult<T> {
            val ar = ApiResult<T>()
            ar.response = response
            ar.bytes = bytes
            ar.data = data
            return ar
        }

        fun <T> failure(
            call: Call,
            response: Response?,
            bytes: ByteArray?,
            error: Throwable
        ): ApiResult<T> {
            val ar = ApiResult<T>()
            ar.response = response
            ar.bytes = bytes
            ar.error = error
            return ar
        }
    }
}
