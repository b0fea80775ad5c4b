/*
 * Actions a web page container offers: loading, error display, back navigation and reload.
 */
package app.webview.host

interface WebHost {
    fun loadUrl(url: String)
    fun showError(url: String, errorCode: Int)
    fun goBack()
    fun reload()
    fun canGoBack(): Boolean
}
