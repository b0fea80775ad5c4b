/*
 * Runs child handlers one at a time in the list's iteration order. A child's finish moves on to
 * the next child. A delivered response goes straight to the caller's callback and does not advance
 * the chain. The caller's finish runs only once the list is exhausted.
 */
package router.handler

import app.uri.handler.UriCallback
import app.uri.handler.UriHandler
import app.uri.model.UriRequest
import app.uri.model.UriResponse
import app.util.queue.PriorityList

abstract class ChainHandler : UriHandler() {
    val handlers = PriorityList<UriHandler>()

    final override fun process(uriRequest: UriRequest, helper: UriCallback) {
        dispatchNext(handlers.iterator(), uriRequest, helper)
    }

    /**
     * Every callback shares one iterator, so each step resumes after the child that just finished.
     */
    fun dispatchNext(iterator: Iterator<UriHandler>, uriRequest: UriRequest, helper: UriCallback) {
        if (iterator.hasNext()) {
            iterator.next().dispatch(uriRequest, object : UriCallback {
                override fun finish() {
                    dispatchNext(iterator, uriRequest, helper)
                }

                override fun deliver(result: UriResponse) {
                    helper.deliver(result)
                }

            })
        } else {
            helper.finish()
        }

    }


}
