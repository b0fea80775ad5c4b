/*
 * Runs the phone-number step of login. A text watcher enables the next button once any text is
 * present. A click checks the number and requests a verification code; on success
 * PhoneVerifyConsumer stores the number and moves the flow on. Along the way it sends tracking
 * events for the first edit and for each click.
 */
package app.onboarding.steps

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import app.ext.bindLifecycle
import com.jakewharton.rxbinding3.view.clicks
import app.ext.sendEvent
import app.track.EventReport
import app.track.TrackEvent
import com.ralrero.lorbevan.proto.PageName
import app.http.Http
import core.net.request.form.ResponseOnSubscribe
import io.belvinor.groupdating.R
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import java.util.regex.Pattern

class LoginPhoneFragment : BaseStepFragment() {

    override fun getCurrentPageName(): PageName? {
        return PageName.LOGIN_PHONE
    }

    override fun getLayoutRes() = R.layout.fragment_login_phone

    override fun setupViews() {
        setButton(requireView().findViewById(R.id.tvButton))
        // Each text change both reports the first edit and updates the button. So the button's
        // enabled state always follows whether the field is empty.
        requireView().findViewById<EditText>(R.id.etPhone).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // The flag makes "login_next_show" go out once per fragment instance, on the first
                // change only. Later edits skip it.
                if (!loginStarted) {
                    loginStarted = true
                    EventReport(this@LoginPhoneFragment, null, TrackEvent.Named("login_next_show")).send()
                }
                textPresenter?.setNextButtonState(p0.isNullOrEmpty().not())
            }

            override fun afterTextChanged(p0: Editable?) {
            }
        })
        // Starts disabled until the first non-empty text arrives through the watcher.
        textPresenter?.setNextButtonState(false)
        requireView().findViewById<TextView>(R.id.tvButton).clicks().bindLifecycle(this).subscribe(Consumer<Unit> {
            // A click while the button is disabled shows the message and reports a failed click
            // carrying that text. An enabled click is reported as a success before the number is
            // even checked.
            if (textPresenter?.nextButtonEnabled == true) {
                reportLoginClick(true)
                val areaCode = requireView().findViewById<TextView>(R.id.tvArea).text.toString()
                val phone = requireView().findViewById<EditText>(R.id.etPhone).text.toString()
                // mainland mobile number: 11 digits starting with 1
                if (phone.isNotEmpty() && Pattern.matches("^[1]\\d{10}$", phone)) {
                    val request = Http.buildRequest("/requestVerificationCode", Any::class.java)
                    request.params.map.put("areaCode", areaCode)
                    request.params.map.put("phoneNumber", phone)
                    // The area code and number are passed to PhoneVerifyConsumer as captured here,
                    // not re-read from the views later.
                    Observable.create(ResponseOnSubscribe(request)).withLoading()
                        .bindLifecycle(this)
                        .subscribe(PhoneVerifyConsumer(this, areaCode, phone))
                } else {
                    showMessage("请输入正确的手机号码")
                }
            } else {
                showMessage("请输入正确的手机号码")
                reportLoginClick(false, "请输入正确的手机号码")
            }
        })
    }

    private var loginStarted = false

    /**
     * Sends "login_next_click". SendResultAction puts a fixed success text, or the given failure
     * text, into the event's content.
     */
    private fun reportLoginClick(success: Boolean, failure: String = "") {
        sendEvent("login_next_click", SendResultAction(success, failure))
    }
}
