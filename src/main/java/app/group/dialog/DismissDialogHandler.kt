/*
 * On any event, dismisses the dialog and then runs the QuitGroupBinder's onQuit callback.
 */
package app.group.dialog

import android.app.Dialog
import io.reactivex.functions.Consumer

class DismissDialogHandler(
    private val host: QuitGroupBinder,
    private val dialog: Dialog
) : Consumer<Any> {
    override fun accept(t: Any) {
        dialog.dismiss()
        host.onQuit()
    }
}
