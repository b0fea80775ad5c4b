/*
 * Bridge published as JikeHybrid, which maps five action types to their handlers. All handlers
 * share this bridge as host.
 */
package app.webview.hybrid.jike

import android.webkit.WebView
import app.webview.hybrid.BaseHybridBridge

class JikeHybridBridge(view: WebView) : BaseHybridBridge(view) {
    /**
     * This map must be declared above the init block: property initializers and init blocks run in
     * source order, so the copy below would otherwise read an unset map.
     */
    val handlers = mapOf(
            Pair("request_headers", RequestHeadersHandler(this)),
            Pair("rg_webview_ui_config", UiConfigHandler(this)),
            Pair("rg_close", CloseHandler(this)),
            Pair("rg_toast", ToastHandler(this)),
            Pair("rg_open_webview", OpenWebViewHandler(this))
    )

    override fun getHybridType(): String {
        return "JikeHybrid"
    }

    init {
        // register the handlers only on the bridge of their hybrid type
        handlers.forEach { (type, handler) ->
            if (getHybridType() == "JikeHybrid") {
                this.jsHandlerMap[type] = handler
            }
        }
    }
}
