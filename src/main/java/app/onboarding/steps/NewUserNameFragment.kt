/*
 * Lets a new user choose a name. The next button is enabled while the field has text. A click
 * checks the length, writes the name into the step controller's user and posts that whole user as
 * JSON. The returned user is saved through UserStore before NameUpdateConsumer moves the flow on.
 * The keyboard opens shortly after each resume.
 */
package app.onboarding.steps

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import app.ext.bindLifecycle
import com.jakewharton.rxbinding3.view.clicks
import app.ext.toJson
import app.settings.store.UserStore
import com.blankj.utilcode.util.KeyboardUtils
import com.ralrero.lorbevan.proto.PageName
import app.http.Http
import belvinor.android.data.bean.User
import io.belvinor.groupdating.R
import io.reactivex.functions.Consumer

class NewUserNameFragment : BaseStepFragment() {

    override fun getCurrentPageName(): PageName? {
        return PageName.NEW_USER_NAME
    }

    override fun getLayoutRes() = R.layout.fragment_login_name

    override fun onResume() {
        super.onResume()
        // The lookup is repeated through the nullable view because the fragment's view may be gone
        // when the 300 ms delay ends.
        requireView().findViewById<EditText>(R.id.etName).postDelayed({
            view?.findViewById<EditText>(R.id.etName)?.let { KeyboardUtils.showSoftInput(it) }
        }, 300)
    }

    override fun setupViews() {
        setButton(requireView().findViewById(R.id.tvButton))
        requireView().findViewById<EditText>(R.id.etName).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                textPresenter?.setNextButtonState(p0.isNullOrEmpty().not())
            }

            override fun afterTextChanged(p0: Editable?) {
            }
        })
        textPresenter?.setNextButtonState(false)
        requireView().findViewById<TextView>(R.id.tvButton).clicks().bindLifecycle(this).subscribe(Consumer<Unit> {
            val name = requireView().findViewById<EditText>(R.id.etName).text.toString()
            // Length counts Kotlin chars. For example, "a" (1) is rejected, 24 characters pass and
            // 25 are rejected; both failing cases show the same message.
            if (name.isEmpty()) {
                showMessage("名字长度需在2～24个汉字或字母内")
            } else if (name.length !in 2..24) {
                showMessage("名字长度需在2～24个汉字或字母内")
            } else {
                // The name is written to the shared user before the request, so it stays there
                // even if the post fails.
                stepController.user.username = name
                val me = stepController.user
                val request = Http.post("/users", User::class)
                request.json(me.toJson())
                // The stored user is updated from the response before NameUpdateConsumer advances the step.
                request.toObservable().doOnNext { UserStore.saveUser(it) }.withLoading()
                    .bindLifecycle(this)
                    .subscribe(NameUpdateConsumer(this))
            }
        })
    }
}
