/*
 * Leaves items unchanged and runs ErrorConsumer with state when an error passes by. The error
 * still reaches subscribers, and the unchecked cast assumes Upstream and Downstream are the same
 * type.
 */
package app.meet.card

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class ErrorTransformer<Upstream, Downstream>(
    val state: EmptyStateHolder
) : ObservableTransformer<Upstream, Downstream> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(upstream: Observable<Upstream>): ObservableSource<Downstream> {
        return upstream.doOnError(ErrorConsumer<Throwable>(this)) as ObservableSource<Downstream>
    }
}
