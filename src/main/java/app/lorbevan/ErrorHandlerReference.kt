/*
 * Reacts to an ApiResult whose code is neither 200 nor 401: it loads a ServerResponse on the IO
 * scheduler, then hands it to ResponseErrorHandler on the Android main thread.
 */
package app.lorbevan

import net.elrarix.ApiResult
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class ErrorHandlerReference(val receiver: ApiConfig) : (ApiResult<*>) -> Unit {

    override fun invoke(result: ApiResult<*>) {
        if (result.code !in listOf(200, 401)) {
            val obs = Observable.fromCallable(ServerResponseLoader(result))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

            val observer = ResponseErrorHandler(result)
            // Errors raised while loading the response are dropped.
            obs.subscribeBy(onNext = observer, onError = {})
        }
    }
}
