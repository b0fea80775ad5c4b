/*
 * Subclasses narrow canHandle and do the work in process. Callers enter through dispatch, which
 * answers finish for rejected requests without calling process.
 */
package app.uri.handler

import app.uri.model.UriRequest

/** One link in the deep-link chain: a handler that can take a request passes it to [process]. */
abstract class UriHandler {

    /**
     * By default every request is accepted.
     */
    open fun canHandle(uriRequest: UriRequest): Boolean = true

    abstract fun process(uriRequest: UriRequest, helper: UriCallback)

    /** A request this handler cannot take goes on to the next one. */
    fun dispatch(uriRequest: UriRequest, helper: UriCallback) {
        if (canHandle(uriRequest)) process(uriRequest, helper) else helper.finish()
    }
}
