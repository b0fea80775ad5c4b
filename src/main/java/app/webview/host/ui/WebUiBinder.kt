/*
 * Applies a WebUiParam's display flags to a WebUiHost's header, footer, colors, share icon, shadow
 * and long-press handling.
 */
package app.webview.host.ui

import android.view.View
import io.belvinor.android.webview.scheme.ui.WebUiParam

class WebUiBinder(val host: WebUiHost) {
    var param: WebUiParam? = null

    companion object {
        fun bind(webUiHost: WebUiHost, param: WebUiParam?) {
            // A null param leaves the host untouched.
            if (param != null) {
                webUiHost.setHeaderVisibility(if (param.displayHeader()) View.VISIBLE else View.GONE)
                webUiHost.setFooterVisibility(if (param.displayFooter()) View.VISIBLE else View.GONE)
                // Colors are set only when the param marks them as custom; otherwise the host
                // keeps its current colors.
                if (param.hasCustomHeaderForegroundColor()) {
                    webUiHost.setHeaderForegroundColor(param.headerForegroundColor())
                }
                if (param.hasCustomHeaderBackgroundColor()) {
                    webUiHost.setHeaderBackgroundColor(param.headerBackgroundColor())
                }
                // Long press stays enabled unless the param disables it.
                webUiHost.setLongPressEnabled(!param.disableLongPress());
                webUiHost.setHeaderShareIconVisible(param.displayHeaderShareIcon());
                webUiHost.setShadowVisible(param.displayShadow());
            }
        }
    }
}
