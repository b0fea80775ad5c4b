/*
 * Data holder for a toast: message text, duration and status string.
 */
package io.belvinor.android.webview.jkhybrid

import androidx.annotation.Keep

@Keep
data class HybridToast(var message: String, var duration: Int, var status: String)
