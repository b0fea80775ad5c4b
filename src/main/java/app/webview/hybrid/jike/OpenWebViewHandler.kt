/*
 * Opens a page in the current web host. The payload is normalized, parsed into HybridOpenWebView,
 * and its url is loaded; nothing loads if parsing yields null or no web host is found.
 */
package app.webview.hybrid.jike

import app.webview.hybrid.handler.HybridHandler
import app.webview.hybrid.handler.HybridHost
import app.webview.json.JsonUtils
import app.util.HybridHelper
import io.belvinor.android.webview.hybrid.method.HybridAction
import io.belvinor.android.webview.jkhybrid.HybridOpenWebView

class OpenWebViewHandler(host: HybridHost) : HybridHandler(host) {
  override fun handle(action: HybridAction) {
    JsonUtils.fromJson(HybridHelper.normalizePayload(action.payload), HybridOpenWebView::class.java)?.let {
      val webHost = HybridHelper.findWebHost(host.getContext())
      webHost?.loadUrl(it.url)
    }
  }
}
