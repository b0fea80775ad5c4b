/*
 * Dismisses the wrapped pay dialog each time it receives a Unit event; of its constructor
 * arguments, only the dialog is kept.
 */
package app.pay

import belvinor.android.data.bean.Pay
import io.reactivex.functions.Consumer

class PayDismissHandler<PayGroupModel>(
    private val dialog: PayDialog,

    pay: Pay,

    payApi: com.xgr.easypay.callback.IPayCallback
) : Consumer<Unit> {

    override fun accept(@Suppress("UNUSED_PARAMETER") ignoreParam: Unit) {
        dialog.dialog.dismiss()
    }
}
