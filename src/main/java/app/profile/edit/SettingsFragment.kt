/*
 * Settings screen. setupViews gives the check, agreement and privacy rows one shared rounded dark
 * background and the logout row a red gradient. It then wires clicks: agreement and privacy go
 * through SettingsClickListener codes 0 and 1, the check row through CheckAgreementListener, and
 * logout through a confirmation dialog.
 */
package app.profile.edit

import android.widget.FrameLayout
import app.base.ToolbarFragment
import app.group.dialog.DialogHelper
import com.jakewharton.rxbinding3.view.clicks
import app.ext.bindLifecycle
import app.ext.getColorCompat
import io.belvinor.groupdating.R
import io.belvinor.groupdating.widget.PersonalPageItemLayout
import io.reactivex.functions.Consumer
import app.util.GradientFactory

class SettingsFragment : ToolbarFragment(R.layout.fragment_settings) {

    override fun getToolbarTitle(): String = "设置"

    override fun setupViews() {
        super.setupViews()
        val wholeBg =
            GradientFactory.createRoundedDrawable(requireContext().getColorCompat(R.color.dark), 20)
        requireView().findViewById<FrameLayout>(R.id.layCheck).background = wholeBg
        requireView().findViewById<FrameLayout>(R.id.layAgreement).background = wholeBg
        requireView().findViewById<FrameLayout>(R.id.layPrivacy).background = wholeBg

        requireView().findViewById<FrameLayout>(R.id.layLogout).background =
            GradientFactory.createGradientDrawable(GradientFactory.redColors, 20)

        requireView().findViewById<PersonalPageItemLayout>(R.id.layAgreement).clicks()
            .bindLifecycle(this)
            .subscribe(SettingsClickListener(0, this))

        requireView().findViewById<PersonalPageItemLayout>(R.id.layPrivacy).clicks()
            .bindLifecycle(this)
            .subscribe(SettingsClickListener(1, this))


        // This row starts an update check through Updater.
        requireView().findViewById<PersonalPageItemLayout>(R.id.layCheck).clicks()
            .bindLifecycle(this)
            .subscribe(CheckAgreementListener)

        requireView().findViewById<FrameLayout>(R.id.layLogout)
            .clicks()
            .bindLifecycle(this)
            .subscribe(Consumer {
                // A click does not log out directly. It only shows a confirm dialog naming the app
                // from the uikit string resource, with LogoutAction, built from this fragment,
                // passed as the callback.
                DialogHelper.showConfirmDialog(
                    requireContext(),
                    "确认要退出${requireContext().getString(com.netease.nim.uikit.R.string.app_name)}账号吗？",
                    "退出登录",
                    callback = LogoutAction(this)
                )
            })
    }
}
