/*
 * Wraps the payment parameters, which may be null when none are present.
 */
package belvinor.android.data.response

import androidx.annotation.Keep

@Keep
data class PayResponse(var aliPaymentParameters: AliPaymentParameters?)
