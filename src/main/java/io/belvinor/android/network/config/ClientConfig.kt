package io.belvinor.android.network.config

import net.brimeza.TokenCache
import io.belvinor.android.network.model.Headers
import io.belvinor.android.network.model.RequestParams
import net.elrarix.ApiResult
import okhttp3.OkHttpClient

/**
 * 网络请求全局配置
 */
class ClientConfig {
    /**
     * 请求地址
     */
    lateinit var endpoint: String

    /**
     * 网络框架
     */
    lateinit var okClient: OkHttpClient

    /**
     * token 来源
     */
    var tokenSource: TokenCache? = null

    /**
     * 响应头拦截器
     */
    var headerInterceptor: ((apiResult: ApiResult<*>) -> Unit)? = null

    /**
     * 请求拦截器，在发起请求之前修改请求参数及headers
     */
    var requestInterceptor: ((headers: Headers, params: RequestParams) -> Unit)? = null

    /**
     * 全局的自定义请求参数
     */
    lateinit var globalParams: RequestParams

    /**
     * 全局的自定义请求头
     */
    lateinit var globalHeaders: Headers
}
