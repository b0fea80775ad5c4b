/*
 * A handler calls one of these to end its turn in the chain.
 */
package app.uri.handler

import app.uri.model.UriResponse

interface UriCallback {
    /** The handler did not take the request; the next one may. */
    fun finish()

    /** The handler took the request and ends the chain with [result]. */
    fun deliver(result: UriResponse)
}
