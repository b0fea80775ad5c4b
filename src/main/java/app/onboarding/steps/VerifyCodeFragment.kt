/*
 * Drives the verification-code step. Each resume compares the user's phone info with the last one
 * seen. New info resets the input and the 60 second resend countdown; otherwise the countdown is
 * only restarted if it is not running. The resend button requests a new code and restarts the
 * countdown. Finishing the code entry calls loginOrSignUp and hands the result to
 * LoginResultConsumer. Leaving the page clears the input and disposes the countdown.
 */
package app.onboarding.steps

import android.annotation.SuppressLint
import android.widget.TextView
import app.ext.bindLifecycle
import com.jakewharton.rxbinding3.view.clicks
import app.ext.safeDispose
import app.ext.getColorCompat
import app.util.GradientFactory
import com.ralrero.lorbevan.proto.PageName
import app.http.Http
import core.net.request.form.ResponseOnSubscribe
import belvinor.android.data.bean.CellPhoneInfo
import belvinor.android.data.bean.User
import io.belvinor.groupdating.R
import io.belvinor.groupdating.widget.CodeEditView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class VerifyCodeFragment : BaseStepFragment() {

    override fun getCurrentPageName(): PageName? {
        return PageName.LOGIN_VERIFY_CODE
    }

    override fun getLayoutRes() = R.layout.fragment_login_code

    /**
     * Holds the phone info the page was last set up for. The comparison uses equals, so only a
     * different value triggers a reset.
     */
    private var cellPhoneInfo: CellPhoneInfo? = null

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        val phoneInfo = stepController.user.cellPhoneInfo
        if (cellPhoneInfo != phoneInfo) {
            cellPhoneInfo = phoneInfo
            onInit()
            requireView().findViewById<TextView>(R.id.tvSubtitle).text =
                "已发送至: ${phoneInfo.areaCode} ${phoneInfo.phoneNumber}"
        } else {
            // Stopping always disposes the countdown, so returning to the page with the same
            // number starts a fresh 60 second countdown here.
            startCountdown()
        }
    }

    override fun onStop() {
        super.onStop()
        // Clearing here and disposing the countdown leaves nothing running or typed while the page
        // is not visible.
        requireView().findViewById<CodeEditView>(R.id.etCode).clearInput()
        countdownDisposable.safeDispose()
    }

    override fun setupViews() {
        // The button is disabled while the countdown runs. A resend can therefore only start once
        // the countdown has reached 0.
        requireView().findViewById<TextView>(R.id.tvButton).clicks().bindLifecycle(this).subscribe(Consumer<Unit> {
            val phoneInfo = stepController.user.cellPhoneInfo
            val request = Http.buildRequest("/requestVerificationCode", Any::class.java)
            request.params.map.put("areaCode", phoneInfo.areaCode)
            request.params.map.put("phoneNumber", phoneInfo.phoneNumber)
            Observable.create(ResponseOnSubscribe(request)).withLoading()
                .bindLifecycle(this)
                .subscribe(Consumer {
                    showMessage("验证码已发送")
                    startCountdown()
                })
        })
        // Called with the entered code. The number is read again from the step controller's user,
        // not from the local field.
        requireView().findViewById<CodeEditView>(R.id.etCode).onInputEndAction = { code ->
            val phoneInfo = stepController.user.cellPhoneInfo
            val request = Http.buildRequest("/loginOrSignUp", User::class.java)
            request.params.map.put("areaCode", phoneInfo.areaCode)
            request.params.map.put("phoneNumber", phoneInfo.phoneNumber)
            request.params.map.put("verificationCode", code)
            request.toObservable().withLoading()
                .bindLifecycle(this)
                .subscribe(LoginResultConsumer(this, code))
        }
    }

    /**
     * Disposing first means the guard in startCountdown lets a new countdown start even if an old
     * one was still running.
     */
    override fun onInit() {
        requireView().findViewById<CodeEditView>(R.id.etCode).clearInput()
        countdownDisposable.safeDispose()
        startCountdown()
    }

    private var countdownDisposable: Disposable? = null
    fun startCountdown() {
        // Returns early so two intervals never both update the button.
        if (countdownDisposable != null && !countdownDisposable!!.isDisposed) {
            return
        }

        val bgNormal = GradientFactory.createColorDrawable(
            requireContext().getColorCompat(com.netease.nim.uikit.R.color.grey_f1),
            cornerRadius = 22
        )
        val bgActive = GradientFactory.createGradientDrawable(
            GradientFactory.blueMagentaColors,
            radius = 22
        )
        // A record above 0 means the countdown runs. For example, 30 gives a grey disabled button
        // labelled with 30S, while 0 gives the gradient, white text and an enabled button.
        val runFunc: (Long) -> Unit = { record ->
            val isRunning = record > 0
            requireView().findViewById<TextView>(R.id.tvButton).apply {
                background = if (isRunning) bgNormal else bgActive
                setTextColor(
                    requireContext().getColorCompat(
                        if (isRunning) com.netease.nim.uikit.R.color.grey_ab else R.color.white
                    )
                )
                text = if (isRunning) "重发（${record}S）" else "重发"
                isEnabled = !isRunning
            }
        }
        // Shows the disabled 60 second state at once, before the scheduler delivers tick 0, which
        // then shows 59.
        runFunc(60)
        // Ticks arrive on the main thread because runFunc changes views. The 60th tick ends the
        // countdown, so a resend can start a new one.
        val ticks = Observable.interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).take(60)
        countdownDisposable = ticks.bindLifecycle(this).subscribe(CountdownConsumer(runFunc))

        // The keyboard opens on every countdown start, including after a resend.
        requireView().findViewById<CodeEditView>(R.id.etCode).showKeyboard()
    }
}
