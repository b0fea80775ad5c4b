/*
 * Fills a custom confirmation dialog, restyling it first with DialogHelper.applyDialogStyle and
 * then setting its image and fixed texts. A tap on the button dismisses the dialog and runs onQuit
 * through DismissDialogHandler.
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
 * Dialog binder for quit group confirmation.
 */
class QuitGroupBinder(
    val onQuit: () -> Unit
) : Function2<View, Dialog, Unit> {

    override fun invoke(view: View, dialog: Dialog) {
        // Styling runs before the texts are set and changes only the title and subtitle colours
        // and the button background.
        DialogHelper.applyDialogStyle(view)
        view.findViewById<ImageView>(R.id.ivPic).loadImage(R.drawable.ic_group_quit)
        view.findViewById<TextView>(R.id.tvTitle).text = "直接退出组局"
        view.findViewById<TextView>(R.id.tvSubtitle).text = 
            "任一成员退出组局后群聊将自动解散，确定继续退出吗？"
        view.findViewById<TextView>(R.id.tvButton).text = "继续退出"
        view.findViewById<TextView>(R.id.tvButton).clicks()
            .subscribe(DismissDialogHandler(this, dialog))
    }
}
