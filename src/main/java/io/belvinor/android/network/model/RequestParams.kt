/*
 * Collects one request's plain values and its file parts. GET sends the values as query
 * parameters. Body requests send them as JSON, or as multipart form fields next to the files when
 * any file is present. Both maps keep insertion order, and toString lists values and then file
 * names, e.g. "page=2&avatar=a.png".
 */
package io.belvinor.android.network.model

import java.io.File
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType

class RequestParams {
    val urlParams: MutableMap<String, Any?>
    val files: MutableMap<String, File>

    /** The same parameters, under the names the callers use. */
    val map get() = urlParams
    val params get() = urlParams
    val values get() = urlParams

    companion object {
        /**
         * Shared types: JSON for JSON bodies and binary for file parts.
         */
        val textMediaType: MediaType =
            "text/plain;charset=utf-8".toMediaType()
        val jsonMediaType: MediaType =
            "application/json;charset=utf-8".toMediaType()
        val binaryMediaType: MediaType =
            "application/octet-stream".toMediaType()
    }

    init {
        urlParams = mutableMapOf()
        files = mutableMapOf()
    }

    override fun toString(): String {
        val sb = StringBuilder()
        for ((key, value) in urlParams) {
            if (sb.isNotEmpty()) {
                sb.append("&")
            }
            sb.append("$key=$value")
        }
        for ((key, file) in files) {
            if (sb.isNotEmpty()) {
                sb.append("&")
            }
            sb.append("$key=${file.name}")
        }
        return sb.toString()
    }
}
