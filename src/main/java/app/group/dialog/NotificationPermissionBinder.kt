/*
 * Fills a custom dialog that asks the user to turn on notifications. The close icon only dismisses
 * the dialog, and the button runs onAllow without dismissing it. A DismissListener runs onCancel
 * whenever the dialog closes.
 */
package app.group.dialog

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jakewharton.rxbinding3.view.clicks
import app.ext.loadImage
import io.belvinor.groupdating.R
import io.reactivex.functions.Consumer

/**
 * Dialog for requesting notification permission.
 */
class NotificationPermissionBinder(
    val onAllow: () -> Unit,
    val onCancel: () -> Unit
) : Function2<View, Dialog, Unit> {

    override fun invoke(view: View, dialog: Dialog) {
        view.findViewById<ImageView>(R.id.ivPic).loadImage(R.drawable.ic_notification_permission)
        view.findViewById<ImageView>(R.id.ivClose).clicks().subscribe(Consumer { dialog.dismiss() })
        view.findViewById<TextView>(R.id.tvButton).text = "立即开启"
        view.findViewById<TextView>(R.id.tvButton).clicks().subscribe(Consumer { onAllow() })
        // This listener fires on every dismissal, so closing with the icon also triggers onCancel;
        // setting it replaces any earlier dismiss listener on the dialog.
        dialog.setOnDismissListener(DismissListener(this))
        view.findViewById<TextView>(R.id.tvTitle).text = "打开通知权限"
        view.findViewById<TextView>(R.id.tvSubtitle).text = 
            "开启通知权限后，有人喜欢/邀请你组局将第一时间告诉你"
    }
}
