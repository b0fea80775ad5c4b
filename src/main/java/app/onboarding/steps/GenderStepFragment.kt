/*
 * Gender choice step. Both images get a press-scale touch effect and a click stream bound to the
 * fragment's lifecycle.
 */
package app.onboarding.steps

import app.ui.press.PressTouchListener
import app.ui.press.ScaleEffect
import com.ralrero.lorbevan.proto.PageName
import io.belvinor.groupdating.R
import kotlinx.android.synthetic.main.ob_step_gender.*
import app.ext.bindLifecycle
import com.jakewharton.rxbinding3.view.clicks

class GenderStepFragment : BaseStepFragment() {

    override fun setupViews() {
        ivMale.setOnTouchListener(PressTouchListener(ScaleEffect(), ivMale))
        ivFemale.setOnTouchListener(PressTouchListener(ScaleEffect(), ivFemale))
        // Each click goes to a GenderClickConsumer. The indices 0 and 1 must match its when
        // branches, or it throws.
        ivMale.clicks().bindLifecycle(this).subscribe(GenderClickConsumer(0, this))
        ivFemale.clicks().bindLifecycle(this).subscribe(GenderClickConsumer(1, this))
    }

    override fun getLayoutRes(): Int = R.layout.ob_step_gender

    override fun getCurrentPageName(): PageName? = PageName.NEW_USER_GENDER
}
