/*
 * A WebViewClient that waits for the page to finish loading, then passes the chosen body to the
 * page's show function.
 */
package app.capture.ui

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import io.belvinor.android.sdk.watcher.http.domain.HttpCapture
import org.json.JSONObject

/**
 * Once the page asset json.html has loaded, hands it the request or the response body to show.
 */
class CaptureWebViewClient(
    private val webView: WebView,
    private val fragment: Fragment,
    private val isRequest: Boolean,
    private val capture: HttpCapture,
) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        if (!fragment.isAdded) return
        val body = if (isRequest) capture.requestBody else capture.responseBody
        // JSONObject.quote turns the body into a JavaScript string literal; for example, a body of
        // {"a":1} is passed as "{\"a\":1}".
        webView.evaluateJavascript("show(${JSONObject.quote(body)})", null)
    }
}
