/*
 * Bridges a BaseRequest into RxJava. Subscribing builds the OkHttp Call through RequestEmitter on
 * the io scheduler. CallConsumer then stores that Call on the request, enqueues it with a
 * NetworkCallback that signals the outer emitter, and registers the request as the emitter's
 * cancellable.
 */
package io.belvinor.android.network.request.base

import net.elrarix.ApiResult
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import okhttp3.Call

/**
 * HttpRequest-Rxjava 实现
 */
internal class CallObservable<T>(val api: BaseRequest<T, *>) : ObservableOnSubscribe<ApiResult<T>> {
    override fun subscribe(emitter: ObservableEmitter<ApiResult<T>>) {
        if (emitter.isDisposed) {
            return
        }
        Observable.create(RequestEmitter(api)).subscribeOn(Schedulers.io()).subscribe(CallConsumer(this, emitter))
    }

    class CallConsumer<T>(val observable: CallObservable<T>, val emitter: ObservableEmitter<ApiResult<T>>) : Consumer<Call> {
        override fun accept(call: Call) {
            observable.api.call = call
            call.enqueue(NetworkCallback(this))
            // Once this is set, disposing the outer subscription calls the request's cancel.
            emitter.setCancellable(observable.api)
        }
    }
}
