/*
 * Base for login step screens: holds the controller that steps call into and an optional
 * submit-button helper, and turns off immersive mode for every step.
 */
package io.belvinor.groupdating.business.login.step

import android.widget.TextView
import io.belvinor.groupdating.base.BaseFragment
import io.belvinor.groupdating.business.login.LoginStepController
import io.belvinor.groupdating.util.LoginViewModel

abstract class BaseLoginStepFragment : BaseFragment() {
    lateinit var stepController: LoginStepController
    var buttonHelper: LoginViewModel? = null
    /**
     * A null view leaves any earlier helper in place rather than clearing it.
     */
    fun bindSubmitButton(textView: TextView?) {
        if (textView != null) {
            buttonHelper = LoginViewModel(textView)
        }
    }

    override val isImmersiveEnabled: Boolean get() = false

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
