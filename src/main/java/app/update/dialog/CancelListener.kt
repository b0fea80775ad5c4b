/*
 * Forwards a dialog cancel as UserChoice.Cancel to the callback it was built with; the upgrade and
 * isFromUser arguments are not read.
 */
package app.update.dialog

import android.content.DialogInterface
import io.belvinor.android.update.model.Upgrade

class CancelListener(upgrade: Upgrade,
                      isFromUser: Boolean,
                      private val onUserProcess: (UserChoice) -> Unit): DialogInterface.OnCancelListener {

    /**
     * Android fires this for the back key or an outside touch, not for button clicks, and only
     * while the dialog is cancelable.
     */
    override fun onCancel(dialog: DialogInterface?) {
        onUserProcess.invoke(UserChoice.Cancel)
    }

}
