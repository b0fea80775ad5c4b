/*
 * Fills a custom dialog's image, title, subtitle and button with fixed intro content. It then
 * subscribes to the button's clicks, so a tap dismisses the dialog and calls onConfirm through
 * DialogCloseHandler.
 */
package app.group.dialog

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jakewharton.rxbinding3.view.clicks
import app.ext.loadImage
import io.belvinor.groupdating.R

/**
 * Dialog content binder for group intro dialog.
 * Shows introduction text and confirm button.
 */
class GroupIntroBinder(
    val onConfirm: () -> Unit
) : Function2<View, Dialog, Unit> {

    override fun invoke(view: View, dialog: Dialog) {
        view.findViewById<ImageView>(R.id.ivPic).loadImage(R.drawable.ic_dialog_group_intro)
        view.findViewById<TextView>(R.id.tvTitle).text = "多人局·遇见多几份美好"
        view.findViewById<TextView>(R.id.tvSubtitle).text = 
            "局里除了你和Ta，还有系统随机分配的其它小伙伴～多几个朋友一起嗨吧！"
        view.findViewById<TextView>(R.id.tvButton).text = "知道了，继续"
        
        // Passing this binder lets DialogCloseHandler reach onConfirm; the dismissal happens
        // before the callback runs.
        view.findViewById<TextView>(R.id.tvButton).clicks().subscribe(
            DialogCloseHandler(this, dialog)
        )
    }
}
