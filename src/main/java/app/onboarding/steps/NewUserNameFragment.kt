package app.onboarding.steps

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import app.ext.bindLifecycle
import app.ext.clicks
import app.ext.toJson
import app.user.Me
import app.util.KeyboardUtil
import com.ralrero.lorbevan.proto.PageName
import core.net.IfNet
import belvinor.android.data.bean.User
import io.belvinor.groupdating.R
import io.reactivex.functions.Consumer

class NewUserNameFragment : BaseStepFragment() {

    override fun getCurrentPageName(): PageName? {
        return PageName.NEW_USER_NAME
    }

    override fun getLayoutRes() = 2131492943

    override fun onResume() {
        super.onResume()
        // The 300 ms delay is why the view is looked up again with view?. The fragment may have
        // lost its view by then.
        requireView().findViewById<EditText>(R.id.etName).postDelayed({
            KeyboardUtil.showSoftInput(view?.findViewById<EditText>(R.id.etName))
        }, 300)
    }

    override fun setupViews() {
        setButton(requireView().findViewById(R.id.tvButton))
        requireView().findViewById<EditText>(R.id.etName).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Next is enabled only while the field holds any text.
                textPresenter?.setNextButtonState(p0.isNullOrEmpty().not())
            }

            override fun afterTextChanged(p0: Editable?) {
            }
        })
        // The field starts empty, so Next starts disabled.
        textPresenter?.setNextButtonState(false)
        requireView().findViewById<TextView>(R.id.tvButton).clicks().bindLifecycle(this).subscribe(Consumer<Unit> {
            val name = requireView().findViewById<EditText>(R.id.etName).text.toString()
            if (name.isEmpty()) {
                showMessage("名字长度需在2～24个汉字或字母内")
            } else if (name.length !in 2..24) {
                showMessage("名字长度需在2～24个汉字或字母内")
            } else {
                // The name is set on the shared step user, then the whole user is posted as JSON.
                stepController.user.username = name
                val me = stepController.user
                val request = IfNet.post("/users", User::class)
                request.body(me.toJson())
                // Me is updated from the response before NameUpdateConsumer advances the step.
                request.observe().doOnNext { Me.update(it) }.withLoading()
                    .bindLifecycle(this)
                    .subscribe(NameUpdateConsumer(this))
            }
        })
    }
}
