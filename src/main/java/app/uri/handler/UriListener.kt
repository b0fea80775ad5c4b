/*
 * Receives a response twice: once at begin and once at end.
 */
package app.uri.handler

import app.uri.model.UriResponse

interface UriListener {
    fun begin(response: UriResponse)
    fun end(response: UriResponse)
}
