package io.belvinor.android.network.request.base

import io.belvinor.android.network.model.HttpMethod
import io.reactivex.functions.Cancellable
import okhttp3.Request
import okhttp3.RequestBody

/**
 * ## 功能描述
 * - 定义Http请求,包含三个方法
 * - 所有请求类型需要实现
 */
interface HttpRequest<T, N> : Cancellable {
    /**
     * 请求方法
     */
    fun method(): HttpMethod

    /**
     * 构建请求体
     */
    fun buildBody(): RequestBody?


    fun buildRequest(body: RequestBody?): Request
}
