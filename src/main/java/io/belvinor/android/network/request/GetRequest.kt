/*
 * Builds an OkHttp GET request with no body, the parameters appended as a query string, and then
 * the headers and tag.
 */
package io.belvinor.android.network.request

import android.net.Uri
import io.belvinor.android.network.config.ClientConfig
import io.belvinor.android.network.model.HttpMethod
import io.belvinor.android.network.request.base.BaseRequest
import okhttp3.Request
import okhttp3.RequestBody

/**
 * ## 功能描述
 * - get请求
 */
class GetRequest<T>(config: ClientConfig, url: String, clazz: Class<T>) :
    BaseRequest<T, GetRequest<T>>(config, url, clazz) {
    override fun method(): HttpMethod {
        return HttpMethod.GET
    }

    /**
     * GET carries no body, so execute passes null to buildRequest.
     */
    override fun buildBody(): RequestBody? {
        return null
    }

    override fun buildRequest(body: RequestBody?): Request {
        // Add url params
        val params = params.urlParams
        val uriBuilder = Uri.parse(url).buildUpon()

        params
            .entries
            .filter { it.value != null }
            .forEach {
                uriBuilder.appendQueryParameter(it.key, it.value.toString())
            }
        // The full url stays local, so building the request again appends the query only once.
        val url = uriBuilder.build().toString()
        // Add headers
        val requestBuilder = Request.Builder()
            .apply {
                headers.headers.forEach { addHeader(it.key, it.value) }
            }
        requestBuilder.get().url(url)
        requestBuilder.tag(tag)
        return requestBuilder.build()
    }
}
