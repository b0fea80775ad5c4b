/*
 * On each Unit event, asks the shared PayUiKit to load the order string for the pay's groupId, and
 * passes every emitted string to an AlipayResultListener that starts payment with this handler's
 * dialog and payApi.
 */
package app.pay

import belvinor.android.data.bean.Pay
import io.reactivex.functions.Consumer

class PayGroupHandler<PayGroupModel>(
    internal val dialog: PayDialog,

    private val pay: Pay,

    internal val payApi: com.xgr.easypay.callback.IPayCallback
) : Consumer<Unit> {

    override fun accept(groupId: Unit) {
        PayUiKitHolder.uiKit
            .loadGroupId(pay.groupId)
            .subscribe(
                AlipayResultListener(
                    holder = this
                )
            )
    }
}
