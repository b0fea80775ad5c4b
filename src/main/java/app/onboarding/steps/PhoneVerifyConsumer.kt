/*
 * Runs once the verification code request emits. It stores the entered area code and number as a
 * new CellPhoneInfo on the step controller's user, then advances to the next step.
 */
package app.onboarding.steps

import belvinor.android.data.bean.CellPhoneInfo
import io.reactivex.functions.Consumer

class PhoneVerifyConsumer(
    private val parent: LoginPhoneFragment,
    private val areaCode: String,
    private val phone: String
) : Consumer<Any> {

    override fun accept(t: Any?) {
        val user = parent.stepController.user
        user.cellPhoneInfo = CellPhoneInfo().apply {
            this.areaCode = this@PhoneVerifyConsumer.areaCode
            this.phoneNumber = this@PhoneVerifyConsumer.phone
        }
        parent.stepController.next()
    }
}
