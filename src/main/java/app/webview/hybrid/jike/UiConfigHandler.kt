/*
 * Applies page-supplied UI settings to the current web host.
 */
package app.webview.hybrid.jike

import app.webview.host.ui.WebUiBinder
import app.webview.host.ui.WebUiHost
import app.webview.hybrid.handler.HybridHandler
import app.webview.hybrid.handler.HybridHost
import app.webview.json.JsonUtils
import app.util.HybridHelper
import io.belvinor.android.webview.hybrid.method.HybridAction
import io.belvinor.android.webview.scheme.ui.WebUiParam

class UiConfigHandler(host: HybridHost) : HybridHandler(host) {

  override fun handle(action: HybridAction) {
    // runCatching turns a parse exception into null, so bad payloads are ignored rather than
    // thrown on the UI thread.
    val webUiParam = runCatching {
      JsonUtils.fromJson(HybridHelper.normalizePayload(action.payload), WebUiParam::class.java)
    }.getOrNull()
    // Only a host that implements WebUiHost receives the settings; any other host, or no host at
    // all, leaves the UI unchanged.
    if (webUiParam != null) {
      (HybridHelper.findWebHost(host.getContext()) as? WebUiHost)?.let { WebUiBinder.bind(it, webUiParam) }
    }
  }

}
