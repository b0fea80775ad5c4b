/*
 * Builds this feature's dialogs in two forms: a plain AlertDialog confirmation that runs a
 * callback from its positive button, and a custom-layout dialog whose content a caller-supplied
 * block fills in, such as one of the binder classes. showCustomDialog inflates the layout, shows
 * the dialog, styles the button and background, and wires the close icon to DialogDismisser. Only
 * then does it hand the view and dialog to the block. applyDialogStyle can be called from inside
 * such a block to recolour the texts and button. The two private classes adapt a dismissal and a
 * plain callback to the RxJava Consumer and DialogInterface listener types.
 */
package app.group.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jakewharton.rxbinding3.view.clicks
import app.ext.getColorCompat
import app.ui.press.PressTouchListener
import app.ui.press.ScaleEffect
import app.util.GradientFactory
import app.util.ViewInflater
import app.ext.dpToPx
import io.belvinor.groupdating.R
import io.reactivex.functions.Consumer

/**
 * Helper utilities for showing dialogs in group dating feature.
 */
object DialogHelper {

    /** Default report reasons */
    val reportReasons = arrayOf("头像、资料作假", "淫秽色情信息", "垃圾广告营销", 
        "嘲讽/不友善内容", "侮辱谩骂骚扰", "违法有害信息", "其它原因")

    /**
     * Show a simple confirmation dialog.
     */
    fun showConfirmDialog(
        context: Context,
        message: String,
        confirmBtnStr: String = "确定",
        negativeBtnStr: String = "取消",
        callback: () -> Unit
    ) {
        AlertDialog.Builder(context).apply {
            setMessage(message)
            setPositiveButton(confirmBtnStr, ConfirmClickListener(callback))
            // A null listener means the negative button only closes the dialog, with no callback.
            setNegativeButton(negativeBtnStr, null)
            show()
        }
    }

    /**
     * Show a custom styled dialog with close button.
     * Layout: R.layout.custom_dialog
     */
    fun showCustomDialog(
        context: Context,
        block: (View, Dialog) -> Unit
    ) {
        val dialogView = ViewInflater.inflateView(context, R.layout.custom_dialog)
        val padding = 35.dpToPx(dialogView.context)
        
        val dialog = AlertDialog.Builder(context).create()
        // The padding (35dp converted to pixels) is applied only on the left and right; top and
        // bottom stay 0.
        dialog.setView(dialogView, padding, 0, padding, 0)
        dialog.setCancelable(false)
        // The dialog is already visible before the block runs, so blocks configure views that are
        // on screen.
        dialog.show()

        val pressView = dialogView.findViewById<TextView>(R.id.tvButton)
        pressView.setOnTouchListener(PressTouchListener(ScaleEffect(), pressView))
        
        dialogView.background = GradientFactory.createRoundedDrawable(
            context.getColorCompat(R.color.colorFF0063), 20)
        
        // Any click on the close icon dismisses the dialog; setCancelable(false) above stops back
        // presses from closing it.
        dialogView.findViewById<ImageView>(R.id.ivClose).clicks().subscribe(DialogDismisser(dialog))
        
        block(dialogView, dialog)

        // The window background is set to transparent after show(), so only the view's rounded
        // drawable is visible around the content.
        dialog.window?.setBackgroundDrawable(
            ColorDrawable(context.getColorCompat(R.color.transparent)))
    }

    /**
     * Restyle the button, title and subtitle of a custom dialog.
     */
    fun applyDialogStyle(dialogView: View) {
        dialogView.findViewById<TextView>(R.id.tvButton).background = 
            GradientFactory.createGradientDrawable(GradientFactory.redColors, 24)
        dialogView.findViewById<TextView>(R.id.tvTitle).setTextColor(
            dialogView.context.getColor(com.netease.nim.uikit.R.color.text_color_31))
        dialogView.findViewById<TextView>(R.id.tvSubtitle).setTextColor(
            dialogView.context.getColor(com.netease.nim.uikit.R.color.text_color_ab))
    }

    private class DialogDismisser(private val dialog: AlertDialog) : Consumer<Any> {
        override fun accept(t: Any) = dialog.dismiss()
    }

    private class ConfirmClickListener(private val callback: () -> Unit) : DialogInterface.OnClickListener {
        /**
         * The dialog and the which-button arguments are ignored; only the callback runs.
         */
        override fun onClick(dialog: DialogInterface?, which: Int) = callback()
    }
}
