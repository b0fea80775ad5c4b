/*
 * Two-way message channel between page script and native handlers. Script calls nativeDispatch
 * with a JSON action, which is routed by its type to a handler in jsHandlerMap. Handlers answer
 * through dispatch, which runs window.<hybrid type>.webDispatch in the page. Subclasses fill the
 * map and name the window object.
 */
package app.webview.hybrid

import android.content.Context
import android.webkit.JavascriptInterface
import android.webkit.WebView
import app.webview.hybrid.handler.HybridHandler
import app.webview.hybrid.handler.HybridHost
import io.belvinor.android.webview.hybrid.method.HybridAction
import view.attach.AttachListener

abstract class BaseHybridBridge(val webView: WebView) : HybridHost {

    val jsHandlerMap = HashMap<String, HybridHandler>()

    init {
        // release the handlers once the WebView is detached
        webView.addOnAttachStateChangeListener(AttachListener(null, { _ ->
            jsHandlerMap.values.forEach { h -> h.dispose() }
        }))
    }

    override fun getContext(): Context {
        return webView.context
    }

    abstract fun getHybridType(): String

    @JavascriptInterface
    fun nativeDispatch(jsonStr: String) {
        // JavascriptInterface calls arrive off the UI thread, so parsing and handling are posted
        // to the UI thread, where the WebView may be touched.
        webView.post {
            // Malformed JSON becomes null and the message is dropped, as is a type with no
            // registered handler.
            val action = runCatching {
                GsonHolder.gson.fromJson(jsonStr, HybridAction::class.java)
            }.getOrNull()
            if (action != null) {
                jsHandlerMap[action.type]?.handle(action)
            }
        }
    }

    override fun dispatch(action: HybridAction) {
        // For type JikeHybrid this yields javascript:window.JikeHybrid.webDispatch &&
        // window.JikeHybrid.webDispatch({...}); the && guard makes it a no-op when the page
        // defines no webDispatch.
        val jsonActionStr = String.format("javascript:%s",
            String.format("window.${getHybridType()}.webDispatch " +
                    "&& window.${getHybridType()}.webDispatch(%s)",
                GsonHolder.gson.toJson(action)))
        try {
            webView.loadUrl(jsonActionStr)
        } catch (e: Exception) {
            // failures to run the script are ignored
        }
    }
}
