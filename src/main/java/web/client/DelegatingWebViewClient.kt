/*
 * Passes each overridden WebView callback on to an optional delegate client. The default
 * WebViewClient behavior runs only when no delegate is set. Because a delegate may itself be a
 * DelegatingWebViewClient, calls travel down a chain until a client without a delegate runs the
 * defaults.
 */
package web.client

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * delegate 嵌套的WebviewClient， 内部以及外部调用都向里传递
 * 逻辑都在最里层执行。 子类可覆写生命周期方法
 * 在方法体内最后处理
 */
open class DelegatingWebViewClient(client: WebViewClient? = null) : WebViewClient() {

    /**
     * The delegate is mutable, so it can be replaced at any time, and later callbacks go to the
     * new one.
     */
    @JvmField
    var delegate: WebViewClient? = client

    /**
     * 嵌套wvs
     */
    @JvmField
    var wrapped: DelegatingWebViewClient? = null


    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest
    ): WebResourceResponse? {
        // Unlike the other callbacks, this one falls back to the default when the delegate returns
        // null, so a delegate can decline a request.
        delegate?.let { d ->
            val res = d.shouldInterceptRequest(view, request)
            if (res != null) {
                return res
            }
        }
        return super.shouldInterceptRequest(view, request)
    }

    override fun onLoadResource(view: WebView, url: String) {
        // The elvis fallback runs only when delegate is null: a Unit-returning call on a present
        // delegate never yields null, so the delegate fully replaces the default.
        delegate?.onLoadResource(view, url) ?: super.onLoadResource(view, url)
    }

    override fun onPageStarted(
        view: WebView,
        url: String,
        favicon: Bitmap?
    ) {
        delegate?.onPageStarted(view, url, favicon) ?: super.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView, url: String) {
        delegate?.onPageFinished(view, url) ?: super.onPageFinished(view, url)
    }

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError
    ) {
        delegate?.onReceivedError(view, request, error) ?: super.onReceivedError(
            view,
            request,
            error
        )
    }

    override fun onReceivedSslError(
        view: WebView,
        handler: SslErrorHandler,
        error: SslError
    ) {
        // When a delegate is present, the default handling of the error does not run, so settling
        // the handler is left to the delegate.
        delegate?.onReceivedSslError(view, handler, error) ?: super.onReceivedSslError(
            view,
            handler,
            error
        )
    }

    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest?
    ): Boolean {
        // The delegate's Boolean, true or false, is returned as it is; the default is used only
        // when there is no delegate.
        return delegate?.shouldOverrideUrlLoading(view, request) ?: super.shouldOverrideUrlLoading(
            view,
            request
        )
    }

    override fun onScaleChanged(view: WebView, oldScale: Float, newScale: Float) {
        delegate?.onScaleChanged(view, oldScale, newScale) ?: super.onScaleChanged(
            view,
            oldScale,
            newScale
        )
    }
}
