/*
 * Base class for GET and POST requests. It seeds each request with the global headers and
 * parameters, resolves its URL, runs the OkHttp call and turns the response into an ApiResult.
 * Subclasses supply the method, the body and the Request. execute calls buildBody, then
 * buildRequest, and sends the call on the calling thread. call and toObservable run it
 * asynchronously. okRequest and call hold the latest built request so that cancel can reach it.
 */
package io.belvinor.android.network.request.base

import app.http.Http
import io.belvinor.android.network.config.ClientConfig
import io.belvinor.android.network.exception.NetworkException
import io.belvinor.android.network.exception.ServerException
import io.belvinor.android.network.model.Headers
import io.belvinor.android.network.model.RequestParams
import net.elrarix.ApiResult
import io.reactivex.Observable
import okhttp3.Call
import okhttp3.Request
import okhttp3.Response
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStreamReader

/**
 * ## 功能描述
 * - GET 请求、POST请求的基类
 * - 主要封装了请求参数
 */
@Suppress("UNUSED", "UNCHECKED_CAST")
abstract class BaseRequest<T, R> internal constructor(
    val config: ClientConfig,
    url: String,
    val clazz: Class<T>,
) : HttpRequest<T, R> {
    /**
     * 实际请求参数
     */
    val params = RequestParams()

    /**
     * 通用请求头
     */
    protected val headers = Headers()

    /**
     * okHttp 客户端
     */
    internal val client = config.okClient

    /**
     * 请求实例
     */
    internal lateinit var okRequest: Request

    /**
     * tag
     */
    protected var tag: Any? = Any()

    internal lateinit var call: Call

    protected var url: String

    /**
     * Copying the globals first means requestInterceptor edits this request's own maps, not the
     * global ones. addParam calls made later still override both.
     */
    init {
        headers.headers.putAll(config.globalHeaders.headers)
        params.urlParams.putAll(config.globalParams.urlParams)
        config.requestInterceptor?.invoke(headers, params)
        this.url = url
        if (!url.startsWith("http")) {
            this.url = config.endpoint + url
        }
    }

    /**
     * 根据状态码解析响应
     */
    internal fun parseResponse(
        call: Call,
        response: Response,
        bytes: ByteArray?
    ): ApiResult<T> {
        val code = response.code
        // Branches are checked in order. 404 is a server error before the 4xx branch is reached,
        // and any other 4xx is a server exception. 204 is a success with no data. Any remaining
        // status outside 200..299, e.g. 302, is a network error. Other 2xx responses go on to
        // decoding.
        return when {
            code == 404 || code in 500..600 -> ApiResult.failure(
                call = call,
                response = response,
                bytes = bytes,
                error = ServerException("server error, code: $code\n url: ${call.request().url}")
            )
            code in 400..499 -> ApiResult.failure(
                call = call,
                response = response,
                bytes = bytes,
                error = ServerException("server exception, code: $code\n url: ${call.request().url}")
            )
            code == 204 -> ApiResult.success(
                call = call,
                response = response,
                bytes = null,
                data = null
            )
            code !in 200..299 -> ApiResult.failure(
                call = call,
                response = response,
                bytes = bytes,
                error = ServerException("network error, code: $code\n url: ${call.request().url}")
            )
            method().ignoreResponseBody() -> ApiResult.success(
                call = call,
                response = response,
                bytes = null,
                data = null
            )
            else -> {
                var data: Any? = null
                if (bytes != null) {
                    // String gets the body as UTF-8 text and ByteArray gets the raw bytes; any
                    // other class is parsed as JSON with the shared Gson.
                    data = when {
                        clazz == String::class.java -> String(bytes, Charsets.UTF_8)
                        clazz == ByteArray::class.java -> bytes
                        else -> try {
                            Http.getGson().fromJson(InputStreamReader(ByteArrayInputStream(bytes)), clazz)
                        } catch (e: Exception) {
                            // This returns from parseResponse itself, so a parse exception becomes
                            // a failure carrying that exception and the raw bytes.
                            return ApiResult.failure(
                                call = call,
                                response = response,
                                bytes = bytes,
                                error = e
                            )
                        }
                    }
                }
                // A null body, or a decode that yields null, ends as a deserialize failure even
                // with a 2xx status.
                if (data != null) {
                    ApiResult.success(
                        call = call,
                        response = response,
                        bytes = bytes,
                        data = data as T
                    )
                } else {
                    ApiResult.failure(
                        call = call,
                        response = response,
                        bytes = bytes,
                        error = ServerException("data deserialize error, code: $code\n url: ${call.request().url}")
                    )
                }
            }
        }
    }

    /**
     * @return io.reactivex.Observable
     */
    fun toObservable(): Observable<T> {
        if (method().ignoreResponseBody()) {
            return Observable.error(NetworkException("${method()} should not call this api"))
        }
        // The call is built on the io scheduler, runs on OkHttp's threads and its result is
        // delivered on the main thread (see CallObservable).
        return call()
            .flatMap {
                // A result with data emits it once. A 204 completes with no item. Any other result
                // without data ends in a ServerException that names the URL.
                when {
                    it.data != null -> Observable.just(it.data)
                    it.code == 204 -> Observable.empty()
                    else -> Observable.error(ServerException("data is null\nurl: $url"))
                }
            }
    }

    /**
     * The result of one asynchronous call, delivered on the main thread; a failure ends in an
     * ApiException.
     */
    fun call(): Observable<ApiResult<T>> = Observable.create(CallObservable(this))

    /**
     * Blocks the calling thread and reads the whole body into memory. An IOException, such as a
     * timeout, becomes a failure with no response, while other exceptions propagate. Each run
     * builds a fresh Request and Call and overwrites the stored ones.
     */
    fun execute(): ApiResult<T> {
        okRequest = buildRequest(buildBody())
        call = client.newCall(okRequest)
        return try {
            val response = call.execute()
            parseResponse(call, response, response.body?.bytes())
        } catch (e: IOException) {
            ApiResult.failure(
                call = call,
                response = null,
                bytes = null,
                error = NetworkException(e)
            )
        }.apply {
            // Runs on every result, success or failure, before it is returned.
            config.headerInterceptor?.invoke(this)
        }
    }

    /**
     * Does nothing before execute, because call is lateinit; okRequest is set just before it.
     */
    final override fun cancel() {
        if (::okRequest.isInitialized && !call.isCanceled()) {
            call.cancel()
        }
    }

    @Suppress("unused")
    fun addParam(key: String, value: Any?): R {
        // Overwrites any global or earlier value under the same key. A null value stays in the
        // map, and both GET queries and multipart forms skip it. Casting this to R lets chained
        // calls keep the concrete type, e.g. GetRequest<T>.
        params.urlParams[key] = value
        return this as R
    }
}
