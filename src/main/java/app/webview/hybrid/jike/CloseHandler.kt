/*
 * Handles a close action by finding the web host from the bridge's context and asking it to go
 * back. The payload is ignored, and nothing happens when no host is found.
 */
package app.webview.hybrid.jike

import app.webview.hybrid.handler.HybridHandler
import app.webview.hybrid.handler.HybridHost
import app.util.HybridHelper
import io.belvinor.android.webview.hybrid.method.HybridAction

class CloseHandler(host: HybridHost) : HybridHandler(host) {
    override fun handle(action: HybridAction) {
        val webHost = HybridHelper.findWebHost(host.getContext())
        webHost?.goBack()
    }
}
