/*
 * Base for a handler bound to one action type, keeping the host it uses for replies and context.
 */
package app.webview.hybrid.handler

import io.belvinor.android.webview.hybrid.method.HybridAction

abstract class HybridHandler(var host: HybridHost) {

    abstract fun handle(action: HybridAction)

    open fun dispose() {
        // noop
    }

}
