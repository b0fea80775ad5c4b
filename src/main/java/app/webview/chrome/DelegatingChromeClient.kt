/*
 * Forwards each overridden WebChromeClient callback to a replaceable delegate, and falls back to
 * the platform default only when no delegate is set. The delegate is read on every call, so
 * swapping it at runtime takes effect from the next callback. A subclass that overrides one
 * callback cuts the delegate out for that callback only.
 */
package app.webview.chrome

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * Callbacks not overridden here are never forwarded and keep the WebChromeClient defaults,
 * whatever the delegate is.
 */
open class DelegatingChromeClient(var delegate: WebChromeClient? = null) : WebChromeClient() {

        var wrapped: DelegatingChromeClient? = null

        override fun onGeolocationPermissionsShowPrompt(
                origin: String,
                callback: GeolocationPermissions.Callback
        ) {
                // The elvis fallback fires only when delegate is null: a delegate call returning
                // Unit is non-null, so super is skipped whenever a delegate exists, even if that
                // delegate ignores the callback.
                delegate?.onGeolocationPermissionsShowPrompt(origin, callback)
                        ?: super.onGeolocationPermissionsShowPrompt(origin, callback)
        }

        override fun onHideCustomView() {
                delegate?.onHideCustomView() ?: super.onHideCustomView()
        }

        override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
                // The delegate's Boolean is returned as is; with no delegate the default returns
                // false, letting the WebView show its own dialog.
                return delegate?.onJsAlert(view, url, message, result)
                        ?: super.onJsAlert(view, url, message, result)
        }

        override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {
                return delegate?.onJsConfirm(view, url, message, result)
                        ?: super.onJsConfirm(view, url, message, result)
        }

        override fun onJsPrompt(view: WebView, url: String, message: String, defaultValue: String,
                                result: JsPromptResult): Boolean {
                return delegate?.onJsPrompt(view, url, message, defaultValue, result)
                        ?: super.onJsPrompt(view, url, message, defaultValue, result)
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
                delegate?.onProgressChanged(view, newProgress)
                        ?: super.onProgressChanged(view, newProgress)
        }

        override fun onReceivedIcon(view: WebView, icon: Bitmap) {
                delegate?.onReceivedIcon(view, icon) ?: super.onReceivedIcon(view, icon)
        }

        override fun onReceivedTitle(view: WebView, title: String) {
                delegate?.onReceivedTitle(view, title) ?: super.onReceivedTitle(view, title)
        }

        override fun onRequestFocus(view: WebView) {
                delegate?.onRequestFocus(view) ?: super.onRequestFocus(view)
        }

        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
                delegate?.onShowCustomView(view, callback) ?: super.onShowCustomView(view, callback)
        }

        override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>,
                                       fileChooserParams: FileChooserParams): Boolean {
                // Returning true promises that filePathCallback will be invoked later; with no
                // delegate the default returns false and no chooser is shown.
                return delegate?.onShowFileChooser(webView, filePathCallback, fileChooserParams)
                        ?: super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
        }
}
