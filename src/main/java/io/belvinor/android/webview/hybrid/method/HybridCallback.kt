/*
 * Callback descriptor for a hybrid action that is valid only once actionType is set.
 */
package io.belvinor.android.webview.hybrid.method

import androidx.annotation.Keep

@Keep
class HybridCallback {
    var actionType: String? = null
    var context: Any? = null

    val isValid get() = actionType != null

    companion object {}
}
