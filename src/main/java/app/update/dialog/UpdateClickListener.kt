/*
 * Turns a click on the update dialog's positive button into UserChoice.Update and passes it to the
 * callback; the upgrade and isFromUser arguments are not read.
 */
package app.update.dialog

import android.content.DialogInterface
import io.belvinor.android.update.model.Upgrade

class UpdateClickListener(upgrade: Upgrade,
                           isFromUser: Boolean,
                           private val onUserProcess: (UserChoice) -> Unit) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        onUserProcess.invoke(UserChoice.Update)
    }
}
