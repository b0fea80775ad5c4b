/*
 * Reacts to a payment's outcome. Success hides the pin view, closes the dialog, reloads the
 * group's pay and shows a toast; cancel only closes the dialog.
 */
package app.pay

import android.view.View
import android.widget.Toast
import com.xgr.easypay.callback.IPayCallback

class PayConfirmCallback(private val consumer: PayDialogConsumer<*>) : IPayCallback {
    override fun success() {
        consumer.owner.pinView.visibility = View.GONE
        consumer.owner.dialog.dialog.dismiss()
        // loadPay makes the pin view visible again once the reloaded pay arrives.
        consumer.owner.loadPay(consumer.owner.pay.groupId)
        Toast.makeText(consumer.owner.pinView.context, "你已支付成功", Toast.LENGTH_SHORT).show()
    }

    override fun cancel() {
        consumer.owner.dialog.dialog.dismiss()
    }

    override fun failed(code: Int, message: String?) {
    }
}
