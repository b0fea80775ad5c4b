package app.pay

import com.alipay.sdk.app.PayResultActivity
import io.reactivex.functions.Consumer

/**
 * Wraps the pay result string and hands it, with payApi, to the dialog's payFlow.
 */
class AlipayResultListener(
    private val holder: PayGroupHandler<*>
) : Consumer<String> {

    override fun accept(resultInfo: String) {
        holder.run {
            dialog.run {
                payFlow.run {
                    val currentActivity =
                        PayResultActivity.a.b(view.context)
                    a(currentActivity, f.u.a.a.c().apply {
                        this.a = resultInfo
                    }, payApi)
                }
            }
        }
    }
}
