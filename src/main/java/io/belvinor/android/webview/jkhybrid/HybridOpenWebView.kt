/*
 * Data holder carrying the URL that a web view should open.
 */
package io.belvinor.android.webview.jkhybrid

import androidx.annotation.Keep

@Keep
data class HybridOpenWebView(var url: String)
