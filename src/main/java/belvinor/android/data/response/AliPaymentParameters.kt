/*
 * Holds the single order-info string carried inside PayResponse's payment parameters.
 */
package belvinor.android.data.response

import androidx.annotation.Keep

@Keep
data class AliPaymentParameters(var orderInfo:String)
