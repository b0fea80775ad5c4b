/*
 * The outcome of a request, naming the handler that settled it, if any.
 */
package app.uri.model

import app.uri.handler.UriHandler

class UriResponse(val request: UriRequest, val result: UriResultCode, val handler: UriHandler? = null)
