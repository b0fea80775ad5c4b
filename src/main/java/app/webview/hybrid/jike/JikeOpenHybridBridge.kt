/*
 * Bridge published as JikeOpenHybrid; it registers no handlers, so nativeDispatch finds none for
 * any type.
 */
package app.webview.hybrid.jike

import android.webkit.WebView
import app.webview.hybrid.BaseHybridBridge

class JikeOpenHybridBridge(view: WebView) : BaseHybridBridge(view) {

    override fun getHybridType(): String {
        return "JikeOpenHybrid"
    }

}
