/*
 * Builds an OkHttp POST to the URL as given, with this request's headers and tag. Parameters
 * travel in the body from BodyRequest.buildBody, not in the query.
 */
package io.belvinor.android.network.request

import io.belvinor.android.network.config.ClientConfig
import io.belvinor.android.network.model.HttpMethod
import io.belvinor.android.network.request.base.BodyRequest
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * ## 功能描述
 * - Post请求
 */
class PostRequest<T>(config: ClientConfig, url: String, clazz: Class<T>) :
    BodyRequest<T, PostRequest<T>>(config, url, clazz) {
    override fun method(): HttpMethod {
        return HttpMethod.POST
    }

    override fun buildRequest(body: RequestBody?): Request {
        // OkHttp's post needs a non-null body, so a missing one becomes an empty body with no
        // content type.
        val requestBody = body ?: "".toRequestBody(null)
        val builder = Request.Builder().apply {
            headers.headers.forEach { addHeader(it.key, it.value) }
        }
        builder
            .post(requestBody)
            .url(url)
            .tag(tag)
        return builder.build()
    }
}
