/*
 * Request verb; ignoreResponseBody returns false for both constants.
 */
package io.belvinor.android.network.model

enum class HttpMethod{
    GET,POST;

    /**
     * 是否忽略响应体
     */
    fun ignoreResponseBody(): Boolean = false
}
