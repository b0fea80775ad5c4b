/*
 * Groups an AppDialog, the inflated dialog_alipay view set as its content, and an AliPay flow, so
 * the pay handlers can reach all three from one object.
 */
package app.pay

import android.content.Context
import android.view.LayoutInflater
import com.xgr.alipay.alipay.AliPay
import common.dialog.AppDialog
import belvinor.android.uikitmidway.R

class PayDialog(
    context: Context
) {

    val dialog = AppDialog(context, 0)

    val view = LayoutInflater.from(context)
        .inflate(R.layout.dialog_alipay, null)

    val payFlow = AliPay()

    init {
        dialog.setContentView(view)
    }
}
