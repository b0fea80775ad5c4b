/*
 * Shows two image buttons that write "MALE" or "FEMALE" to the shared step user and then move to
 * the next step. Each button gets press feedback from a touch listener, and its clicks arrive as a
 * stream bound to the lifecycle.
 */
package io.belvinor.groupdating.business.login.step

import android.widget.ImageView
import app.main.business.widget.press.PressFeedback
import app.main.business.widget.press.PressTouchListener
import com.ralrero.lorbevan.proto.PageName
import common.kotlin.android.ext.bindToLifecycle
import common.kotlin.android.ext.clicks
import io.belvinor.groupdating.R

class LoginGenderFragment : BaseLoginStepFragment() {

    override val layoutId: Int get() = 2131492942
    override fun getParentPageName(): PageName = PageName.NEW_USER_GENDER

    override fun onInitView() {

        // The touch listener only gives the pressed look. The click stream sets the value, and its
        // subscription is tied to this fragment's lifecycle.
        requireView().findViewById<ImageView>(R.id.ivMale)
            .apply { setOnTouchListener(PressTouchListener(PressFeedback(), this)) }
            .clicks()
            .bindToLifecycle(this)
            .subscribe {
                stepController.user.gender = "MALE"
                stepController.goNext()
            }

        requireView().findViewById<ImageView>(R.id.ivFemale)
            .apply { setOnTouchListener(PressTouchListener(PressFeedback(), this)) }
            .clicks()
            .bindToLifecycle(this)
            .subscribe {
                stepController.user.gender = "FEMALE"
                stepController.goNext()
            }
    }
}
