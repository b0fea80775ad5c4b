/*
 * Holds UI settings for a web page as strings and converts them on request: flag fields go through
 * toBoolean, and header color fields are parsed with Color.parseColor, falling back to fixed
 * defaults when unset.
 */
package io.belvinor.android.webview.scheme.ui

import android.graphics.Color
import androidx.annotation.Keep

@Keep
class WebUiParam {
    /**
     * Fallbacks for unset header colors, and the reference values that the hasCustom checks
     * compare against.
     */
    val defaultForegroundColor = Color.parseColor("#404040")
    val defaultBackgroundColor = Color.parseColor("#ffffff")

    /// 标题栏前景色
    var headerForegroundColor: String? = null

    /// 标题栏背景色
    var headerBackgroundColor: String? = null

    /// 是否显示标题栏
    var displayHeader: String = "true"

    /// 是否显示底部 TabBar
    var displayFooter: String = "true"

    /// 右上角分享按钮
    var displayHeaderShareIcon: String = "true"

    /// 禁止 WebView 长按事件
    var disableLongPress: String = "false"

    /// 是否显示 shadow
    var displayShadow: String = "true"

    /**
     * Any value other than "true", ignoring case, reads as false, so "1" or "yes" gives false.
     */
    fun disableLongPress(): Boolean = disableLongPress.toBoolean()

    fun disablePanBack(): Boolean = disablePanBack.toBoolean()

    fun displayFooter(): Boolean = displayFooter.toBoolean()

    fun displayHeader(): Boolean = displayHeader.toBoolean()

    fun displayHeaderShareIcon(): Boolean = displayHeaderShareIcon.toBoolean()

    fun displayShadow(): Boolean = displayShadow.toBoolean()

    /**
     * An explicit "#FFFFFF" parses to the default, so it does not count as custom.
     */
    fun hasCustomHeaderBackgroundColor(): Boolean =
        headerBackgroundColor() != defaultBackgroundColor

    fun hasCustomHeaderForegroundColor(): Boolean =
        headerForegroundColor() != defaultForegroundColor

    /**
     * Only null falls back to the default; an unparseable string makes parseColor throw
     * IllegalArgumentException.
     */
    fun headerBackgroundColor(): Int =
        headerBackgroundColor?.let { Color.parseColor(it) }
            ?: defaultBackgroundColor

    fun headerForegroundColor(): Int =
        headerForegroundColor?.let { Color.parseColor(it) }
            ?: defaultForegroundColor

    /// 控制是否允许拖动返回
    var disablePanBack: String = "false"
}
