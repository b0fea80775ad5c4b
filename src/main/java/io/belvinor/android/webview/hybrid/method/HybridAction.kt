/*
 * Describes one hybrid action: a type and payload, plus an optional callback, error flag and
 * metadata.
 */
package io.belvinor.android.webview.hybrid.method

import androidx.annotation.Keep

@Keep
class HybridAction(var type: String, var payload: Any) {
    var callback: HybridCallback? = null
    var error: Boolean? = null
    var meta: Any? = null

    fun callbackContext(): Any? = callback?.context
    fun callbackType(): String? = callback?.actionType
    /**
     * False both when callback is null and when its actionType is unset.
     */
    fun hasCallback(): Boolean = callback?.isValid ?: false

    companion object {}
}
