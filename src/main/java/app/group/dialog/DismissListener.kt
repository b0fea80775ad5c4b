/*
 * Runs the binder's onCancel callback whenever its dialog is dismissed, by any route.
 */
package app.group.dialog

import android.content.DialogInterface

class DismissListener(
    private val host: NotificationPermissionBinder
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        host.onCancel()
    }
}
