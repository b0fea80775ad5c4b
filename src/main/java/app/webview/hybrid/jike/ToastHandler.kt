/*
 * Shows a message from the page through the web host's error display. The payload is parsed into
 * HybridToast; nothing is shown if parsing yields null or no host is found.
 */
package app.webview.hybrid.jike

import android.widget.Toast
import app.webview.hybrid.handler.HybridHandler
import app.webview.hybrid.handler.HybridHost
import app.webview.json.JsonUtils
import app.util.HybridHelper
import io.belvinor.android.webview.hybrid.method.HybridAction
import io.belvinor.android.webview.jkhybrid.HybridToast

class ToastHandler(host: HybridHost) : HybridHandler(host) {
  override fun handle(action: HybridAction) {
    JsonUtils.fromJson(HybridHelper.normalizePayload(action.payload), HybridToast::class.java)?.let {
      val webHost = HybridHelper.findWebHost(host.getContext())
      // Durations above 2000 map to a long toast and all others to a short one: 3000 gives
      // LENGTH_LONG, 2000 gives LENGTH_SHORT.
      webHost?.showError(it.message, if (it.duration > 2000) {
        Toast.LENGTH_LONG
      } else {
        Toast.LENGTH_SHORT
      })
    }
  }
}
