/*
 * Answers a page's request for native HTTP headers, and acts only when the action carries a
 * callback.
 */
package app.webview.hybrid.jike

import app.webview.hybrid.handler.HybridHandler
import app.webview.hybrid.handler.HybridHost
import app.http.Http
import io.belvinor.android.webview.hybrid.method.HybridAction
import io.belvinor.android.webview.hybrid.method.HybridCallback

class RequestHeadersHandler(host: HybridHost) : HybridHandler(host) {
  override fun handle(action: HybridAction) {
    if (action.hasCallback()) {
      // Map.plus lets later entries win, so a global header with the same name as the client
      // header replaces the client header's value.
      val headers = mapOf(Http.clientHeaderName() to Http.clientHeaderValue()).plus(
        Http.clientConfig.globalHeaders.headers
      )
      // The reply uses the callback type as its action type and copies the callback context, so
      // the page can match the answer to its request.
      host.dispatch(
        HybridAction(action.callbackType()!!, headers).apply {
          callback = HybridCallback().apply {
            context = action.callbackContext()!!
          }
        })
    }
  }

}
