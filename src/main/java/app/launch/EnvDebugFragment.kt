/*
 * Debug screen that sets up a ring progress drawable that advances on each tap, shows the current
 * user id, offers an environment switch behind a confirm dialog, and attaches a tooltip to a
 * button. Each click stream goes through bindLifecycle before subscribe, which ties the
 * subscription to this fragment.
 */
package app.launch

import android.view.View
import android.widget.Button
import android.widget.TextView
import app.base.ToolbarFragment
import app.ext.bindLifecycle
import com.jakewharton.rxbinding3.view.clicks
import app.ext.dpToPx
import app.group.dialog.DialogHelper
import app.settings.store.UserStore
import app.ui.codeedit.ArcProgressDrawable
import app.tooltip.TooltipPolicy
import io.belvinor.groupdating.R
import io.reactivex.functions.Consumer
import it.sephiroth.android.library.xtooltip.Tooltip

class EnvDebugFragment : ToolbarFragment(R.layout.debug_env) {
    class ProgressStepper(private val drawable: ArcProgressDrawable) : Consumer<Unit> {
        /**
         * Each click adds 0.1 to progress, and nothing here caps it, so any clamping is left to
         * ArcProgressDrawable.
         */
        override fun accept(any: Unit?) = drawable.let {
            it.progress = it.progress + 0.1f
        }
    }

    override fun getToolbarTitle(): String {
        return "测试一下"
    }

    override fun setupViews() {
        super.setupViews()
        // The second argument is 10 dp converted to pixels for the current display.
        val progressDrawable = ArcProgressDrawable(requireContext(), requireContext().dpToPx(10).toFloat())
        progressDrawable.maxSweep = 360f
        progressDrawable.startAngle = 270f
        // Starts at -1, so the first tap gives -0.9 and the eleventh gives about 0.1.
        progressDrawable.progress = -1f
        requireView().findViewById<View>(R.id.layProgress).background = progressDrawable
        requireView().findViewById<View>(R.id.layProgress).clicks().bindLifecycle(this).subscribe(ProgressStepper(progressDrawable))

        val tvUserId = requireView().findViewById<TextView>(R.id.tvUserId)
        tvUserId.text = "userId: ${UserStore.instance.currentUser.id}"

        val btnChangeHost = requireView().findViewById<Button>(R.id.btnChangeHost)
        btnChangeHost.clicks().bindLifecycle(this).subscribe {
            // Confirming runs EnvSwitchAction, which rewrites the API hosts, clears the session
            // and then ends the app.
            DialogHelper.showConfirmDialog(requireContext(), "需要更改环境吗？", callback = EnvSwitchAction(this))
        }

        val builder = Tooltip.Builder(requireContext())
        builder.apply {
            this.anchor(requireView().findViewById<Button>(R.id.btnTip), 0, 0, false)
            this.text("赴过约会被优先推荐")
            this.styleId(R.style.my_tooltip)
            this.closePolicy(TooltipPolicy.PRESET)
            this.overlay(false)
        }
        // The tooltip is built once and reused, shown above btnTip on every tap.
        val tooltip = builder.create()
        requireView().findViewById<Button>(R.id.btnTip).clicks().bindLifecycle(this).subscribe {
            tooltip.show(requireView().findViewById<Button>(R.id.btnTip), Tooltip.Gravity.TOP, true)
        }
    }
}
