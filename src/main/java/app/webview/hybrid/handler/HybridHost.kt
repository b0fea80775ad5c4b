/*
 * Lets handlers send actions back to the page and reach an Android Context.
 */
package app.webview.hybrid.handler

import android.content.Context
import io.belvinor.android.webview.hybrid.method.HybridAction

interface HybridHost {

    fun dispatch(action: HybridAction)

    fun getContext(): Context

}
