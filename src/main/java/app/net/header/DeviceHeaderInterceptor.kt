/*
 * Adds a header holding the device ids, serialized as a JSON object string, to each request
 * passing through, then hands it on down the OkHttp chain.
 */
package app.net.header

import app.analytics.ids.DeviceIds
import okhttp3.Interceptor
import okhttp3.Response
import org.json.JSONObject

/**
 * 设备头信息拦截器
 */
class DeviceHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val deviceProperties = JSONObject(DeviceIds.getIds()).toString()
        val request = chain.request().newBuilder()
            .addHeader("x-jike-device-properties", deviceProperties)
            .build()
        return chain.proceed(request)
    }
}
