/*
 * Builds the body for requests that send one. A JSON string set through json takes precedence.
 * Otherwise the parameters go out as a JSON object when no files are attached, or as a multipart
 * form when any are.
 */
package io.belvinor.android.network.request.base

import app.http.Http
import io.belvinor.android.network.config.ClientConfig
import io.belvinor.android.network.model.RequestParams
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.UUID

/**
 * ## 功能描述
 * - 发起 POST 请求 或者有其他请求内容的请求
 */
abstract class BodyRequest<T, R>(config: ClientConfig, url: String, clazz: Class<T>) :
    BaseRequest<T, R>(config, url, clazz) {
    private var jsonBody: String? = null
    private var mediaType: MediaType? = null

    override fun buildBody(): RequestBody? {
        // json body
        if (jsonBody != null && mediaType != null) {
            return jsonBody!!.toRequestBody(mediaType)
        }

        // build multipart body if has files
        if (params.files.isEmpty()) {
            // E.g. urlParams {name=a, page=2} becomes {"name":"a","page":2} with the JSON media
            // type.
            return Http.getGson().toJson(params.urlParams).toRequestBody(RequestParams.jsonMediaType)
        }

        // A random UUID gives each built multipart body its own separator.
        val boundary = UUID.randomUUID().toString()
        val builder = MultipartBody.Builder(boundary)
        builder.setType(MultipartBody.FORM)

        params.urlParams.forEach builder@{
            if (it.value == null) return@builder
            builder.addFormDataPart(it.key, it.value.toString())
        }

        // Each file is sent under its key, with its full path as the filename and a binary content
        // type.
        params.files.forEach {
            builder.addFormDataPart(
                it.key,
                it.value.path,
                it.value.asRequestBody(RequestParams.binaryMediaType)
            )
        }

        return builder.build()
    }

    /**
     * add json
     */
    fun json(json: String): BodyRequest<T, R> {
        // Returns this as BodyRequest rather than R, so calls chained after it see only
        // BodyRequest's members.
        mediaType = RequestParams.jsonMediaType
        jsonBody = json
        return this
    }
}
