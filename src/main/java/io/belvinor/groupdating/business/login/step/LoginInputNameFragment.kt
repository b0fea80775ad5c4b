/*
 * Collects the user's name and asks buttonHelper to enable submit only while the field has text.
 * On submit it stores the name on the shared step user and posts that whole user as JSON to
 * /users. The response updates Me before it reaches UpdateUserObserver. A name outside 2 to 24
 * characters gets a toast and no request is sent.
 */
package io.belvinor.groupdating.business.login.step

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import app.main.business.account.Me
import app.main.business.login.step.observer.UpdateUserObserver
import com.ralrero.lorbevan.proto.PageName
import common.kotlin.android.ext.bindToLifecycle
import common.kotlin.android.ext.clicks
import common.kotlin.android.ext.toJson
import common.ui.input.keyboard.KeyboardUtils
import core.android.network.http.IfNet
import belvinor.android.data.bean.User
import io.belvinor.groupdating.R
import io.reactivex.functions.Consumer

class LoginInputNameFragment : BaseLoginStepFragment() {

    override val layoutId: Int get() = 2131492943
    override fun getParentPageName(): PageName = PageName.NEW_USER_NAME

    override fun onInitView() {
        bindSubmitButton(requireView().findViewById(R.id.tvButton))
        requireView().findViewById<EditText>(R.id.etName).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Keeps the submit button in step with the field. The line below starts it
                // disabled because the field begins empty.
                buttonHelper?.setSubmitEnabled(!s.isNullOrEmpty())
            }

        })
        buttonHelper?.setSubmitEnabled(false)
        requireView().findViewById<TextView>(R.id.tvButton).clicks()
            .bindToLifecycle(this)
            .subscribe(object : Consumer<Unit> {
                override fun accept(t: Unit) {
                    val name = requireView().findViewById<EditText>(R.id.etName).text.toString()
                    // Length counts UTF-16 characters. A single character falls to the else branch
                    // and gets the same toast as an empty or overlong name; lengths 2 and 24 are
                    // both accepted.
                    when (name.length) {
                        0 -> showToast("名字长度需在2～24个汉字或字母内")
                        in 2..24 -> {
                            stepController.user.username = name
                            // The body is the same stepController.user that the gender and
                            // birthday steps write to, so their fields are sent along with the
                            // name.
                            stepController.user.toJson().let { json ->
                                IfNet.post("/users", User::class).apply { body(json) }.toObservable()
                                    .doOnNext { Me.update(it) }
                                    .checkLoading()
                                    .bindToLifecycle(this@LoginInputNameFragment)
                                    .subscribe(UpdateUserObserver(this))
                            }
                        }
                        else -> showToast("名字长度需在2～24个汉字或字母内")
                    }
                }
            })
    }

    override fun onResume() {
        super.onResume()
        // The soft keyboard opens 300 ms after resume rather than at once.
        requireView().findViewById<EditText>(R.id.etName).postDelayed({
            KeyboardUtils.showSoftInput(requireView().findViewById(R.id.etName))
        }, 300)
    }
}
