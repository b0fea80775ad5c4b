/*
 * Holds one ClientConfig and passes it to every GET and POST request it creates. initClientConfig
 * must run before get, post, tokenKey or token, because clientConfig is lateinit and reading it
 * earlier throws. Later calls keep the first config. The default config sets every field a request
 * reads when it is built, with 10-second connect, read and write timeouts. A custom config must
 * also set endpoint, okClient, globalParams and globalHeaders.
 */
package io.belvinor.android.network.config

import io.belvinor.android.network.model.Headers
import io.belvinor.android.network.model.RequestParams
import io.belvinor.android.network.request.GetRequest
import io.belvinor.android.network.request.PostRequest
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * 用于发起网络请求的客户端
 */
class NetworkClient {
    lateinit var clientConfig: ClientConfig

    /**
     * 初始化配置，只在第一次调用时生效
     */
    fun initClientConfig(
        clientConfig: ClientConfig = ClientConfig().apply {
            val headers = Headers()
            val params = RequestParams()
            globalHeaders = headers
            globalParams = params
            // 服务器标识
            endpoint = ""
            val okBuilder = OkHttpClient.Builder().apply {
                connectTimeout(10000, TimeUnit.MILLISECONDS)
                readTimeout(10000, TimeUnit.MILLISECONDS)
                writeTimeout(10000, TimeUnit.MILLISECONDS)
            }
            okClient = okBuilder.build()
            tokenSource = null
            requestInterceptor = null
            headerInterceptor = null
        }
    ) {
        // The default argument is still built on every call, but only the first config is kept.
        if (!this::clientConfig.isInitialized) {
            this.clientConfig = clientConfig
        }
    }

    fun <T> get(url: String, clazz: Class<T>): GetRequest<T> {
        return GetRequest(clientConfig, url, clazz)
    }

    fun <T> post(url: String, clazz: Class<T>): PostRequest<T> {
        return PostRequest(clientConfig, url, clazz)
    }

    val tokenKey: String
        get() = clientConfig.tokenSource?.accessKeyName ?: ""

    val token: String
        get() = clientConfig.tokenSource?.let {
            it.cache[it.accessKeyName] ?: ""
        } ?: ""
}
