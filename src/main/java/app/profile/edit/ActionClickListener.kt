/*
 * Maps an action code, fixed at construction, to a navigation step on the personal page. The
 * emitted value is ignored, so only the code picks the target. PersonalFragment subscribes one
 * instance per row's click stream, so the codes there must match these branches. A code with no
 * branch does nothing.
 */
package app.profile.edit

import androidx.core.os.bundleOf
import app.lorbevan.Navigator.openFragment
import app.lorbevan.Navigator.openMovement
import app.group.dialog.DotManager
import app.launch.EnvDebugFragment
import app.groupchat.waiting.GroupDismissFragment
import app.web.page.WebPageFragment
import io.belvinor.groupdating.R
import io.belvinor.groupdating.widget.PersonalPageItemLayout
import io.reactivex.functions.Consumer
import app.common.core.AppEventBus
import app.event.RefreshBadgeEvent
import app.pay.PayUiKitHolder

class ActionClickListener<T>(
    private val type: Int, private val fragment: PersonalFragment
) : Consumer<T> {
    override fun accept(v: T) {
        when (type) {
            0 -> openFragment(fragment.requireContext(), EnvDebugFragment::class.java)

            1 -> openFragment(fragment.requireContext(), EditProfileFragment::class.java)

            2 -> openMovement(fragment.requireContext(), true)

            // Clears the dismissed-group flag before posting the badge refresh, so updateBadges in
            // PersonalFragment reads the cleared value and hides that row's dot.
            3 -> {
                DotManager.instance.isDismissedGroup = false
                openFragment(fragment.requireContext(), GroupDismissFragment::class.java)
                AppEventBus.post(RefreshBadgeEvent())
            }

            4 -> openFragment(fragment.requireContext(), SettingsFragment::class.java)

            5 -> openFragment(
                fragment.requireContext(),
                WebPageFragment::class.java,
                bundleOf("urlString" to PayUiKitHolder.uiKit.getSupportUrl())
            )

            // An avatar tap clicks the edit-profile row in code, which runs code 1 through that
            // row's own click subscription.
            6 -> fragment.requireView().findViewById<PersonalPageItemLayout>(R.id.layEditProfile)
                .performClick()
        }
    }
}
