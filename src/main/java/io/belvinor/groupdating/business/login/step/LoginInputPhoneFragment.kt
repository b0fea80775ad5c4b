/*
 * Lets the user enter a phone number and request a verification code. A text watcher enables the
 * submit button only while the phone field has text. Each click is checked and validated, then
 * sent as a POST to /requestVerificationCode with the area code and number, and the result goes to
 * VerificationCodeAction.
 */
package io.belvinor.groupdating.business.login.step

import android.text.Editable
import android.text.TextWatcher
import com.ralrero.lorbevan.proto.PageName
import com.common.android.ext.autoDispose
import com.common.android.ext.clicks
import com.util.text.phone.PhoneValidator
import io.belvinor.core.network.ApiRequests
import io.belvinor.core.network.api.request.RequestOnSubscribe
import io.belvinor.groupdating.R
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_login_input_phone.*

class LoginInputPhoneFragment : BaseLoginStepFragment() {

    override fun getPageName(): PageName = PageName.LOGIN_PHONE

    override val layoutId: Int
        get() = R.layout.fragment_login_input_phone

    override fun onInitView() {
        bindSubmitButton(tvButton)
        with(etPhone) {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {}
                override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                    // Only emptiness is checked here, so any typed character enables submit and
                    // clearing the last one disables it; real validation waits for the click.
                    buttonHelper?.updateSubmitState(!sequence.isNullOrEmpty())
                }
            })
        }
        buttonHelper?.updateSubmitState(false)
        clicks(tvButton)
                .autoDispose(this)
                .subscribe(object : Consumer<Unit> {
                    override fun accept(unit: Unit) {
                        // Clicks still arrive while submit is disabled, so they are rejected here
                        // with the toast; with a null buttonHelper the comparison is null != true,
                        // so every click is rejected.
                        if (buttonHelper?.buttonEnabled != true) {
                            showToast("请输入正确的手机号码")
                            return
                        }
                        val areaCode = tvArea.text.toString()
                        val phone = etPhone.text.toString()
                        if (!PhoneValidator.isValid(phone)) {
                            showToast("请输入正确的手机号码")
                            return
                        }
                        val container = ApiRequests.post("/requestVerificationCode", Any::class.java).apply {
                            body.params["areaCode"] = areaCode
                            body.params["phoneNumber"] = phone
                        }
                        // Observable.create defers the request, so nothing is sent until the
                        // subscription below.
                        val observable = Observable.create(RequestOnSubscribe(container))
                                .bindLoading()
                        // The label is needed because inside the Consumer a plain this is the
                        // Consumer, which is what VerificationCodeAction receives.
                        observable.autoDispose(this@LoginInputPhoneFragment)
                                .subscribe(VerificationCodeAction(this, areaCode, phone))
                    }
                })
    }
}
