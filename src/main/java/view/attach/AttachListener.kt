/*
 * Passes a view's attach and detach events to two optional lambdas; a null lambda leaves that
 * event ignored.
 */
package view.attach

import android.view.View

class AttachListener(
    val onAttached: ((View) -> Unit)?,
    val onDetached: ((View) -> Unit)?
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {
        this.onAttached?.invoke(v)
    }

    override fun onViewDetachedFromWindow(v: View) {
        this.onDetached?.invoke(v)
    }
}
