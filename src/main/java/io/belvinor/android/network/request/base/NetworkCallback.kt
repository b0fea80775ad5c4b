/*
 * Turns OkHttp callbacks into signals on the emitter held by CallConsumer. A transport failure
 * becomes an error wrapping NetworkException with no response. A response is parsed by the request
 * and emitted as one value plus completion when it carries no error, otherwise as an error.
 */
package io.belvinor.android.network.request.base

import app.http.Http
import io.belvinor.android.network.exception.NetworkException
import io.belvinor.android.network.exception.ApiException
import net.elrarix.ApiResult
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

internal class NetworkCallback<T>(private val consumer: CallObservable.CallConsumer<T>) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        // Results are delivered on the main thread through Http.postDelayed, not on the OkHttp
        // thread; the config's headerInterceptor runs after the emitter is signalled.
        Http.postDelayed {
            val ar = ApiResult.failure<T>(call, null, null, NetworkException(e))
            val emitter = consumer.emitter
            emitter.onError(ApiException(ar))
            consumer.observable.api.config.headerInterceptor?.invoke(ar)
        }
    }

    override fun onResponse(call: Call, response: Response) {
        // Parsing and reading the body happen here, before posting, so the body is consumed on the
        // callback's thread; a null body passes null bytes to parseResponse.
        val ar = consumer.observable.api.parseResponse(call, response, response.body?.bytes())
        Http.postDelayed {
            val emitter = consumer.emitter
            // 此处需要判断下是否处理过服务端错误
            if (ar.error == null) {
                emitter.onNext(ar)
                emitter.onComplete()
            }else {
                emitter.onError(ApiException(ar))
            }
            consumer.observable.api.config.headerInterceptor?.invoke(ar)
        }
    }
}
