package app.pay

import belvinor.android.data.bean.Pay
import io.reactivex.functions.Consumer

class PayGroupHandler<PayGroupModel>(
    internal val dialog: PayDialog,

    private val pay: Pay,

    internal val payApi: f.u.b.b.a
) : Consumer<Unit> {

    /**
     * The Unit argument is ignored; the group id comes from pay.
     */
    override fun accept(groupId: Unit) {
        PayUiKitHolder.uiKit
            .loadGroupId(pay.groupId)
            .a(
                AlipayResultListener(
                    holder = this
                )
            )
    }
}
