/*
 * Extends WebHost with setters for page chrome; the visibility arguments are View constants, since
 * WebUiBinder passes VISIBLE or GONE.
 */
package app.webview.host.ui

import app.webview.host.WebHost

interface WebUiHost : WebHost {
    fun setHeaderVisibility(visibility: Int)
    fun setLongPressEnabled(enabled: Boolean)
    fun setHeaderBackgroundColor(color: Int)
    fun setShadowVisible(visible: Boolean)
    fun setFooterVisibility(visibility: Int)
    fun setHeaderShareIconVisible(visible: Boolean)
    fun setHeaderForegroundColor(color: Int)

}
