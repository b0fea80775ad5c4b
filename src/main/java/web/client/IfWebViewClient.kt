/*
 * Shows an alert for every SSL error and handles a few in-app URLs by acting on the hosting
 * screen. The constructor sets no delegate, so calls to super reach the default WebViewClient
 * behavior unless a delegate is assigned later. URL handling goes through a HostHolder that is
 * created lazily from the builder's jsBridgeSource.
 */
package web.client

import android.app.AlertDialog
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.webview.host.HostHolder
import io.belvinor.android.webview.IfWeb

open class IfWebViewClient(val builder: IfWeb.Builder) : DelegatingWebViewClient() {

    /**
     * Created on the first URL check. If jsBridgeSource is null the lazy value stays null and no
     * URL is handled here.
     */
    internal val bridgeLazy = lazy {
        builder.jsBridgeSource?.let { HostHolder(it) }
    }

    override fun onReceivedSslError(
        view: WebView,
        handler: SslErrorHandler,
        error: SslError
    ) {
        val url = error.url.orEmpty()
        val code = error.primaryError
        // Picks a message fragment from primaryError; codes not listed get a generic one.
        val msg = when (code) {
            SslError.SSL_EXPIRED -> {
                "过期"
            }
            SslError.SSL_UNTRUSTED -> {
                "的认证机构不被信任"
            }
            SslError.SSL_IDMISMATCH -> {
                "与主机名不匹配"
            }
            SslError.SSL_NOTYETVALID -> {
                "还未生效"
            }
            SslError.SSL_DATE_INVALID -> {
                "超过有效期"
            }
            SslError.SSL_INVALID -> {
                "验证错误"
            }
            else -> "错误"
        }
        view.run {
            // Both buttons get a TYPE_FAIL listener, so either choice cancels the load.
            AlertDialog.Builder(context).setTitle("提示")
                .setMessage("$url\nSSL证书${msg}，无法继续访问")
                .setPositiveButton("确定", SslDialogListener(SslDialogListener.TYPE_FAIL, handler))
                .setNegativeButton("取消", SslDialogListener(SslDialogListener.TYPE_FAIL, handler)).show()
        }
    }

    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest?
    ): Boolean {
        // A null request or URL gets the default handling.
        val url = request?.url?.toString()?:return super.shouldOverrideUrlLoading(view, request)
        bridgeLazy.value?.let { holder ->
            /**
             * 优先加载内部url
             */
            if (!holder.host.canGoBack() || !url.startsWith("app://ui.example")) {
                return super.shouldOverrideUrlLoading(view, request)
            }

            val uri = Uri.parse(url)
            when (uri.path) {
                "/toast/show" -> {
                    val duration = uri.getQueryParameter("duration")?.toIntOrNull()
                    holder.host.showError(uri.getQueryParameter("message").orEmpty(), duration ?: 0)
                    return true
                }
                 "/webView/close" -> {
                    holder.host.goBack()
                    return true
                }
                "/webView/retry" -> {
                    holder.host.reload()
                    return true
                }
                else -> Unit
            }
        }

        return super.shouldOverrideUrlLoading(view, request)
    }
}
