/*
 * Consumer that, on any emitted event, dismisses the dialog and then runs the binder's onConfirm
 * callback.
 */
package app.group.dialog

import android.app.Dialog
import io.reactivex.functions.Consumer

/**
 * Close handler for group intro dialog.
 */
class DialogCloseHandler(
    private val binder: GroupIntroBinder,
    private val dialog: Dialog
) : Consumer<Any> {
    override fun accept(t: Any) {
        dialog.dismiss()
        binder.onConfirm()
    }
}
