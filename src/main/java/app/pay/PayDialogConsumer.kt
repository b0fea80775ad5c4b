/*
 * Runs on each click of the pay button. It reports the click through the ui kit, then fills in the
 * owner's pay dialog with the price, button handlers and background, and shows it. Both dialog
 * buttons get the same PayConfirmCallback, which reaches back into the owner to hide the panel or
 * close the dialog.
 */
package app.pay

import android.graphics.drawable.ColorDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.util.GradientFactory
import belvinor.android.data.bean.Pay
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.functions.Consumer
import belvinor.android.uikitmidway.R

class PayDialogConsumer<T>(private val view: View, val owner: TeamPinView) : Consumer<T> {
    override fun accept(t: T) {
        val title = view.findViewById<TextView>(R.id.tvTitle).text.toString()
        // The pay button's current text is sent as the second argument.
        val imMsgId = view.findViewById<TextView>(R.id.tvPay).text.toString()
        PayUiKitHolder.uiKit.sendMessageWithFlag(title, imMsgId, true)

        val payDialog = owner.dialog
        val pay = owner.pay
        val callback = PayConfirmCallback(this)
        val dialogView = payDialog.view

        // The span covers index 0 to 1, so only the ¥ sign is drawn at 18dp. For example, a count
        // of 50 gives "¥50", and only "¥" is resized.
        val price = SpannableString("¥${pay.count}")
        price.setSpan(AbsoluteSizeSpan(18, true), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        dialogView.findViewById<TextView>(R.id.tvPrice).text = price

        dialogView.findViewById<LinearLayout>(R.id.layPay).background =
            GradientFactory.createDrawable(payDialog.view.context.getColor(R.color.blue_00), 20)
        // RxBinding's clicks() sets the view's click listener, so repeated clicks re-subscribe and
        // the newest handler replaces the earlier one.
        dialogView.findViewById<LinearLayout>(R.id.layPay).clicks().subscribe(PayGroupHandler<Pay>(payDialog, pay, callback))
        dialogView.findViewById<TextView>(R.id.tvCancel).background =
            GradientFactory.createDrawable(dialogView.context.getColor(R.color.grey_f1), 20)
        dialogView.findViewById<TextView>(R.id.tvCancel).clicks().subscribe(PayDismissHandler<Pay>(payDialog, pay, callback))

        PayUiKitHolder.uiKit.attachView(dialogView.findViewById<LinearLayout>(R.id.layPay))
        PayUiKitHolder.uiKit.attachView(dialogView.findViewById<TextView>(R.id.tvCancel))

        // rounded top corners for the bottom dialog
        val background = GradientFactory.createDrawable(dialogView.context.getColor(R.color.white))
        // Converts 20dp to pixels; at density 3 this is 60px.
        val radius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 20f, dialogView.context.resources.displayMetrics
        )
        // The radii go in corner pairs: top-left, top-right, bottom-right, bottom-left. Only the
        // first four values are non-zero, so only the top corners are rounded.
        background.setCornerRadii(floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f))
        payDialog.view.background = background
        (payDialog.view.parent as View).setBackgroundColor(dialogView.context.getColor(R.color.transparent))
        payDialog.dialog.window?.setBackgroundDrawable(ColorDrawable(0))
        // Shown only after every view in the dialog has been set up.
        payDialog.dialog.show()
    }
}
