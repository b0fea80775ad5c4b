/*
 * Accepts nothing itself; it only signals finish, so the chain continues.
 */
package router.handler

import app.uri.handler.UriCallback
import app.uri.handler.UriHandler
import app.uri.model.UriRequest

class NotFoundHandler : UriHandler() {
    override fun process(uriRequest: UriRequest, helper: UriCallback) {
        helper.finish()
    }
}
