/*
 * Base for vendor push clients; refresh does nothing unless overridden.
 */
package app.push

import android.content.Context

abstract class PushClientBase constructor(val context: Context) : PushLifecycle, PushTokenProvider {

    open fun refresh() {

    }

}
