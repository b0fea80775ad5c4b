/*
 * Adapts chain callbacks to an optional listener. A finish reaching it means nothing delivered, so
 * it ends with NOT_FOUND. SUCCESS deliveries call begin, and other deliveries call end.
 */
package router.handler

import app.uri.handler.UriCallback
import app.uri.handler.UriListener
import app.uri.model.UriRequest
import app.uri.model.UriResponse
import app.uri.model.UriResultCode

class ResponseCallback(val callback: UriListener?, val request: UriRequest) : UriCallback {
    override fun finish() {
        callback?.end(UriResponse(request, UriResultCode.NOT_FOUND))
    }

    override fun deliver(result: UriResponse) {
        callback?.let {
            if (result.result == UriResultCode.SUCCESS) {
                it.begin(result)
            } else {
                it.end(result)
            }
        }
    }

}
