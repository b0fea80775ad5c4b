/*
 * Holds request headers as name-to-value pairs in insertion order; toString joins them as
 * "a=1&b=2" for display only.
 */
package io.belvinor.android.network.model

class Headers {
    val headers: MutableMap<String, String>

    /** The same headers, under the name the callers use. */
    val map get() = headers

    init {
        headers = mutableMapOf()
    }

    override fun toString(): String {
        val sb = StringBuilder()
        for ((key, value) in headers) {
            if (sb.isNotEmpty()) {
                sb.append("&")
            }
            sb.append("$key=$value")
        }
        return sb.toString()
    }

}
