/*
 * Wraps a request's own observable as an ObservableOnSubscribe, for use with Observable.create.
 */
package core.net.request.form

import io.belvinor.android.network.request.base.BaseRequest
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/** Runs the request for each subscriber and emits its data (see BaseRequest.toObservable). */
class ResponseOnSubscribe<T>(private val request: BaseRequest<T, *>) : ObservableOnSubscribe<T> {
  override fun subscribe(emitter: ObservableEmitter<T>) {
    // tryOnError drops an error that arrives after disposal instead of passing it to the global
    // handler.
    request.toObservable().subscribe(emitter::onNext, emitter::tryOnError, emitter::onComplete)
  }
}
