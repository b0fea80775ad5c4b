/*
 * Reading settings or context before they are assigned throws, because both are lateinit.
 */
package app.webview.settings

import android.content.Context
import android.webkit.WebSettings

abstract class WebConfigBase {

    lateinit var settings: WebSettings
    lateinit var context: Context
}
