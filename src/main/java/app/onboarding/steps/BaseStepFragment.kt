/*
 * Base for onboarding steps that holds the shared UserHolder, which steps fill in and advance,
 * plus an optional next-button state.
 */
package app.onboarding.steps

import android.widget.TextView
import app.base.BaseViewFragment
import app.group.dialog.NextButtonState
import app.agreement.ui.UserHolder

abstract class BaseStepFragment : BaseViewFragment() {

    /**
     * This is lateinit, so it must be assigned before any step reads it, or the read throws.
     */
    lateinit var stepController: UserHolder
    var textPresenter: NextButtonState? = null

    fun setButton(v: TextView?) {
        if (v != null) {
            textPresenter = NextButtonState(v)
        }
    }

    public override fun shouldShowLoading(): Boolean = false
}
