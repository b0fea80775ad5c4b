/*
 * Builds the personal-centre screen: it styles a list of rows, wires each row's click stream to an
 * action, and refreshes the user's name, avatar, counts and tips whenever the screen resumes. Row
 * clicks go through ItemClickListener, a single consumer whose integer code picks the destination.
 * Tip badges are redrawn by updateItemStates, which runs directly in onResume and again through
 * the RefreshEvent that onResume and the group-dismiss action post. That event reaches onEvent
 * because isEventBusEnabled returns true. All click subscriptions use autoDispose(this), so they
 * end with this fragment's lifecycle.
 */
package io.belvinor.groupdating.business.person

import androidx.appcompat.app.AppCompatActivity
import com.netease.nim.uikit.R.color
import com.netease.nim.uikit.R.string
import com.ralrero.lorbevan.proto.PageName
import ext.core.android.ktx.autoDispose
import ext.core.android.ktx.bundleOf
import ext.core.android.ktx.clicks
import ext.core.android.ktx.dpToPx
import ext.core.android.ktx.findActivity
import ext.core.android.ktx.getColorCompat
import ext.core.android.ktx.loadImage
import ext.core.android.ktx.setStatusBarTransparent
import ext.core.android.ktx.visibleOrNull
import io.common.core.network.ApiRequests
import io.common.core.image.transform.CircleTransform
import io.common.core.check.ActionChecker
import io.common.app.PageRouter
import io.common.app.ui.profile.LogoutAction
import io.common.app.ui.profile.MatchCountConsumer
import io.common.app.user.UserStore
import io.common.app.util.DialogUtil
import io.common.app.util.SettingsStore
import io.belvinor.groupdating.R
import io.belvinor.groupdating.base.ToolbarFragment
import io.belvinor.groupdating.business.DebugFragment
import io.belvinor.groupdating.business.WebFragment
import io.belvinor.groupdating.business.main.group.GroupDismissFragment
import io.belvinor.groupdating.business.main.playmate.PlaymateDetailDialog
import belvinor.android.data.bean.MatchCount
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.frg_personal_page.*
import lib.android.base.BusUtil
import lib.android.base.shape.ShapeUtil
import lib.android.data.event.RefreshEvent
import org.greenrobot.eventbus.Subscribe
import java.util.Locale

class PersonalPageFragment : ToolbarFragment(R.layout.frg_personal_page) {

    override val titleText: String = "个人中心"

    override val parentPageName: PageName
        get() = PageName.PERSONAL_PROFILE

    override fun onInitView() {
        super.onInitView()

        requireActivity().setStatusBarTransparent()

        // One drawable instance, with corner argument 20, is assigned as the background of all
        // seven rows below.
        val shape =
            ShapeUtil.createDrawable(requireContext().getColorCompat(color.light_blue_f7), 20)
        layEditProfile.background = shape
        layMovement.background = shape
        layDismissGroup.background = shape
        layFAQ.background = shape
        layAgreement.background = shape
        layPrivacy.background = shape
        layCheck.background = shape

        layLogout.background =
            ShapeUtil.createSolidDrawable(ShapeUtil.defaultColor, 20)

        // Each integer passed to ItemClickListener selects its branch in accept, so a row's code
        // must match the case that opens its page.
        layEditProfile.clicks().autoDispose(this).subscribe(ItemClickListener(this, 2))

        layMovement.clicks().autoDispose(this).subscribe(ItemClickListener(this, 3))

        // 隐藏或显示测试模块
        if (layDebug.visibleOrNull { false } != null) {
            layDebug.clicks()
                .autoDispose(this)
                .subscribe(ItemClickListener(this, 0))
        }

        layDismissGroup.clicks().autoDispose(this).subscribe(ItemClickListener(this, 4))
        layFAQ.clicks().autoDispose(this).subscribe(ItemClickListener(this, 5))
        layAgreement.clicks().autoDispose(this).subscribe(ItemClickListener(this, 6))
        layPrivacy.clicks().autoDispose(this).subscribe(ItemClickListener(this, 7))
        layCheck.clicks().autoDispose(this).subscribe(CheckAction)
        layLogout.clicks().autoDispose(this).subscribe(
            object : Consumer<Any> {
                // Shows a confirmation first, and LogoutAction is passed as the positive callback,
                // so logging out happens only if the user confirms.
                override fun accept(o: Any?) {
                    DialogUtil.showConfirm(
                        requireContext(),
                        "确认要退出${requireContext().getString(string.app_name)}账号吗？",
                        "退出登录",
                        onPositive = LogoutAction(this)
                    )
                }
            })
        ivAvatar.clicks().autoDispose(this).subscribe(ItemClickListener(this, 1))

        tvVersion.text = "v1.1.1 (60)"
    }

    @Subscribe
    fun onEvent(event: RefreshEvent) {
        updateItemStates()
    }

    override fun onResume() {
        super.onResume()

        // Names longer than 12 characters are cut to their first 11 plus "...". For example, a
        // 15-character name becomes 14 characters. A null name shows as empty.
        tvName.text = UserStore.currentUser().username.let {
            when {
                it == null -> ""
                it.length > 12 -> String.format(Locale.US, "%s...", it.substring(0, 11))
                else -> it
            }
        }

        ivAvatar.loadImage(
            UserStore.currentUser().avatar.middle(),
            CircleTransform(requireActivity().dpToPx(30))
        )

        // Requests match counts with dismissed and mutualMatch set to true and the other two flags
        // false. MatchCountConsumer handles the response.
        ApiRequests.get("/match/count", MatchCount::class)
            .apply {
                param("dismissed", true)
                param("mutualMatch", true)
                param("toDiscuss", false)
                param("toParticipate", false)
            }
            .execute()
            .autoDispose(this)
            .subscribe(MatchCountConsumer(this))

        val movementCount = UserStore.currentUser().activityTypes.size
        // With zero activity types, neither the movement count nor the tips are updated in this
        // block, so the row keeps whatever count it last showed.
        if (movementCount > 0) {
            layMovement.setCount(movementCount)
            updateItemStates()
        }

        // Posting RefreshEvent sends the update through the bus, where this fragment's onEvent
        // calls updateItemStates again.
        BusUtil.post(RefreshEvent())
    }

    /**
     * Both badges read their numbers from SettingsStore, so the values shown are only as fresh as
     * the last call to this method.
     */
    fun updateItemStates() {
        layEditProfile.setTip(SettingsStore.editProfileCount())
        layDismissGroup.setTip(SettingsStore.dismissGroupCount())
    }

    /**
     * A stateless singleton consumer that runs ActionChecker.check(true) on every tap of the check
     * row.
     */
    private object CheckAction : Consumer<Any> {
        override fun accept(o: Any?) {
            ActionChecker.check(true)
        }
    }

    /**
     * Holds the fragment and a code from 0 to 7, and accept picks the destination from that code.
     * Any other code falls through the when and does nothing.
     */
    private class ItemClickListener<T>(
        private val fragment: PersonalPageFragment,
        private val type: Int,
    ) : Consumer<T> {

        override fun accept(o: T?) {
            val frg = fragment

            when (type) {
                0 -> PageRouter.start(frg.requireContext(), DebugFragment::class.java)
                // Opens this user's own profile as a PlaymateDetailDialog with match_action false.
                // The dialog is shown on the fragment manager of the activity found from the
                // context.
                1 -> frg.requireContext().apply {
                    val user = UserStore.currentUser()
                    val activity = findActivity() as AppCompatActivity
                    PlaymateDetailDialog().apply {
                        arguments = bundleOf(
                            "data" to user,
                            "match_action" to false,
                        )
                    }.show(activity.supportFragmentManager, "playmate")
                }
                2 -> PageRouter.start(frg.requireContext(), EditProfileFragment::class.java)
                3 -> PageRouter.startMovement(frg.requireContext(), true)
                // Clears the dismiss-group setting before opening the page, then posts
                // RefreshEvent so the fragment's tips are recomputed.
                4 -> {
                    SettingsStore.setDismissGroup(false)
                    PageRouter.start(frg.requireContext(), GroupDismissFragment::class.java)
                    BusUtil.post(RefreshEvent())
                }
                5 -> PageRouter.start(
                    frg.requireContext(),
                    WebFragment::class.java,
                    bundleOf("urlString" to "https://docs.example/app"),
                )
                6 -> PageRouter.start(
                    frg.requireContext(),
                    WebFragment::class.java,
                    bundleOf("urlString" to "https://docs.example/app/user-agreement"),
                )
                7 -> PageRouter.start(
                    frg.requireContext(),
                    WebFragment::class.java,
                    bundleOf("urlString" to "https://docs.example/app/privacy-policy"),
                )
            }
        }
    }

    override fun isEventBusEnabled() = true

}
