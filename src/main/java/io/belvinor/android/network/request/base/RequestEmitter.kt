/*
 * When subscribed, builds the body and the Request, stores the Request on the request object, then
 * emits one new Call that has not been executed, without completing the stream.
 */
package io.belvinor.android.network.request.base

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import okhttp3.Call

class RequestEmitter<T>(private val api: BaseRequest<T, *>) :
    ObservableOnSubscribe<Call> {
    @Throws(Exception::class)
    override fun subscribe(emitter: ObservableEmitter<Call>) {
        val body = api.buildBody()
        api.okRequest = api.buildRequest(body)
        val call: Call = api.client.newCall(api.okRequest)
        emitter.onNext(call)
    }
}
