/*
 * Request description with url, method, params and headers; isValid needs both url and method, and
 * isGet matches the method ignoring case.
 */
package io.belvinor.groupdating.business.web.hybrid

import androidx.annotation.Keep

@Keep
class HybridPayloadFetch {
    var url: String? = null
    var method: String? = null
    var params: MutableMap<String, Any> = HashMap()
    var headers: MutableMap<String, String> = HashMap()
    var allowDefaultHeader: Boolean = true

    fun isGet(): Boolean = method != null && method!!.equals("Get", ignoreCase = true)
    fun isValid(): Boolean = url != null && method != null
}
