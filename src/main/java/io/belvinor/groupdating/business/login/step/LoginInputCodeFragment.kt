/*
 * Handles the verification-code step. The resend button posts the stored area code and phone
 * number to /requestVerificationCode. When input in the code field ends, the same two values go to
 * /loginOrSignUp together with the code. A 60-second countdown keeps resend disabled between
 * attempts. onResume starts the countdown fresh when the phone info has changed since the last
 * visit and otherwise resumes it; onStop clears the field and disposes the countdown.
 */
package io.belvinor.groupdating.business.login.step

import android.annotation.SuppressLint
import android.widget.TextView
import app.main.business.login.step.observer.LoginObserver
import app.main.business.login.step.observer.VerificationCodeObserver
import com.ralrero.lorbevan.proto.PageName
import common.kotlin.android.ext.bindToLifecycle
import common.kotlin.android.ext.clicks
import common.kotlin.android.ext.colorOf
import common.kotlin.android.ext.dispose
import common.ui.drawable.shape.ShapeFactory
import core.android.network.http.IfNet
import core.android.network.http.request.call.RequestOnSubscribe
import belvinor.android.data.bean.CellPhoneInfo
import belvinor.android.data.bean.User
import io.belvinor.groupdating.R
import io.belvinor.groupdating.widget.CodeEditView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class LoginInputCodeFragment : BaseLoginStepFragment() {

    override val layoutId: Int get() = 2131492941
    override fun getParentPageName(): PageName = PageName.LOGIN_VERIFY_CODE

    /**
     * Lets startCountdown tell whether a countdown is still live, and lets onStop and onPageHidden
     * cancel it.
     */
    private var countdownDisposable: Disposable? = null
    /**
     * Holds the phone info seen at the last resume and is compared with equals against the step
     * user's current value. It is null until the first resume, so the first visit always counts as
     * changed.
     */
    private var cellPhoneInfo: CellPhoneInfo? = null

    override fun onInitView() {
        requireView().findViewById<TextView>(R.id.tvButton).clicks()
            .bindToLifecycle(this)
            .subscribe(object : Consumer<Unit> {
                override fun accept(t: Unit) {
                    val cellPhone = stepController.user.cellPhoneInfo

                    val request = IfNet.createPost("/requestVerificationCode", Any::class.java)
                    request.content.params.put("areaCode", cellPhone.areaCode)
                    request.content.params.put("phoneNumber", cellPhone.phoneNumber)
                    Observable.create(RequestOnSubscribe(request))
                        .checkLoading()
                        .bindToLifecycle(this@LoginInputCodeFragment)
                        .subscribe(VerificationCodeObserver(this))
                }
            })

        // Fires with the full entered code; the login response goes to LoginObserver together with
        // that code.
        requireView().findViewById<CodeEditView>(R.id.etCode).setOnInputEndAction(object : (String) -> Unit {
            override fun invoke(code: String) {
                val cellPhone = stepController.user.cellPhoneInfo

                val request = IfNet.createPost("/loginOrSignUp", User::class.java)
                request.content.params.put("areaCode", cellPhone.areaCode)
                request.content.params.put("phoneNumber", cellPhone.phoneNumber)
                request.content.params.put("verificationCode", code)
                request.toObservable()
                    .checkLoading()
                    .bindToLifecycle(this@LoginInputCodeFragment)
                    .subscribe(LoginObserver(this, code))
            }
        })
    }

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        val newInfo = stepController.user.cellPhoneInfo
        // On a changed number, onPageHidden clears the field, cancels any countdown and starts a
        // new one, and then the subtitle is updated. On the same number, startCountdown does
        // nothing while a countdown is still running. After onStop has disposed it, the countdown
        // starts over at 60.
        if (cellPhoneInfo != newInfo) {
            cellPhoneInfo = newInfo.also {
                onPageHidden()
                requireView().findViewById<TextView>(R.id.tvSubtitle).text =
                    "已发送至: ${it.areaCode} ${it.phoneNumber}"
            }
        } else {
            startCountdown()
        }
    }

    override fun onStop() {
        super.onStop()
        requireView().findViewById<CodeEditView>(R.id.etCode).clear()
        dispose(countdownDisposable)
    }

    override fun onPageHidden() {
        requireView().findViewById<CodeEditView>(R.id.etCode).clear()
        dispose(countdownDisposable)
        startCountdown()
    }

    private fun startCountdown() {
        // Prevents a second interval: returns when a countdown exists and has not been disposed.
        if (countdownDisposable?.isDisposed?.not() == true) return

        val buttonBgDef = ShapeFactory.shape(requireContext().colorOf(com.netease.nim.uikit.R.color.grey_f1), 22)
        val buttonBgAvailable = ShapeFactory.roundShape(ShapeFactory.defaultColor, 22)
        val updater: (Long) -> Unit = {
            val isCounting = it > 0
            requireView().findViewById<TextView>(R.id.tvButton).apply {
                background = if (isCounting) buttonBgDef else buttonBgAvailable
                setTextColor(requireContext().colorOf(if (isCounting) com.netease.nim.uikit.R.color.grey_ab else 2131100041))
                text = if (isCounting) "重发（${it}S）" else "重发"
                isEnabled = !isCounting
            }
        }
        // Shows the counting state right away. The interval then emits 0 at once, giving 59, and
        // its value 59 gives 0, which enables the button. Later values go below zero and keep
        // showing the enabled state until the subscription is disposed.
        updater(60L)
        countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe { updater(59 - it) }

        // Each time a countdown starts, focus moves to the code field.
        requireView().findViewById<CodeEditView>(R.id.etCode).focus()
    }
}
