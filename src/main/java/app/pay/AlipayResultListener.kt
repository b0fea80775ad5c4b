/*
 * Takes the order string produced by the group-id lookup and starts the holder dialog's Alipay
 * flow with it, using the activity behind the dialog view and the holder's payApi callback.
 */
package app.pay

import app.ext.activityOf
import com.xgr.alipay.alipay.AlipayInfoImpli
import io.reactivex.functions.Consumer

class AlipayResultListener(
    private val holder: PayGroupHandler<*>
) : Consumer<String> {

    override fun accept(resultInfo: String) {
        holder.run {
            dialog.run {
                payFlow.run {
                    val currentActivity =
                        activityOf(view.context)
                    pay(currentActivity, AlipayInfoImpli().apply {
                        this.orderInfo = resultInfo
                    }, payApi)
                }
            }
        }
    }
}
