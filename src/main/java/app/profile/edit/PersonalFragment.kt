/*
 * Personal-center screen. setupViews styles the rows, creates the avatar-status holder and wires
 * each row's clicks to an ActionClickListener code. onResume refreshes the name, avatar, match
 * indicator, movement count, badges and avatar review status each time the screen returns. The
 * fragment is registered on the event bus, so every RefreshBadgeEvent, including the one it posts
 * from onResume, re-reads DotManager through updateBadges. onResume relies on setupViews having
 * already assigned avatarStatusHelper.
 */
package app.profile.edit

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.base.ToolbarFragment
import app.group.dialog.DotManager
import app.settings.store.UserStore
import com.jakewharton.rxbinding3.view.clicks
import com.ralrero.lorbevan.proto.PageName
import app.ext.bindLifecycle
import app.ext.dpF
import app.ext.getColorCompat
import app.ext.iconDark
import app.ext.load
import app.ext.visibleIf
import app.http.Http
import image.transform.UniformRoundedCorners
import belvinor.android.data.bean.AvatarStatus
import belvinor.android.data.bean.MatchCount
import io.belvinor.groupdating.R
import io.belvinor.groupdating.widget.PersonalPageItemLayout
import io.reactivex.functions.Consumer
import java.util.Locale
import app.common.core.AppEventBus
import app.util.GradientFactory
import app.event.RefreshBadgeEvent
import org.greenrobot.eventbus.Subscribe

class PersonalFragment : ToolbarFragment(R.layout.fragment_personal) {

    override fun getCurrentPageName(): PageName = PageName.PERSONAL_PROFILE

    /**
     * Created once in setupViews and kept across resumes, so its stored status survives and
     * unchanged statuses are skipped on later resumes.
     */
    lateinit var avatarStatusHelper: AvatarStatusView

    override fun isEventBusEnabled(): Boolean = true

    override fun getToolbarTitle(): String = "个人中心"

    @Subscribe
    fun onEvent(event: RefreshBadgeEvent) {
        updateBadges()
    }

    override fun onResume() {
        super.onResume()

        // User data is re-read on every resume. Name example: a 12-character name stays as it is,
        // a 13-character name becomes its first 11 characters plus "...", and a null name gives an
        // empty string.
        val user = UserStore.instance.currentUser

        // names longer than 12 characters are cut to 11 plus an ellipsis
        requireView().findViewById<TextView>(R.id.tvName).text =
            user.username.takeIf { (it?.length ?: 0) > 12 }
                ?.let { "%s...".format(Locale.US, it.substring(0, 11)) }
                ?: user.username ?: ""

        requireView().findViewById<ImageView>(R.id.ivAvatar).load(
            user.avatar.middle(),
            UniformRoundedCorners(requireActivity().dpF(30))
        )

        // Requests a match count with these filter flags. The check icon is shown only when
        // totalCount is above zero; for zero it is hidden.
        Http.post("/match/count", MatchCount::class)
            .addParam("dismissed", true)
            .addParam("mutualMatch", true)
            .addParam("toDiscuss", false)
            .addParam("toParticipate", false)
            .toObservable()
            .bindLifecycle(this)
            .subscribe(Consumer<MatchCount> { matchCount ->
                requireView().findViewById<ImageView>(R.id.ivCheck).visibility =
                    if (matchCount.totalCount > 0) View.VISIBLE else View.GONE
            })


        val layMovement = requireView().findViewById<PersonalPageItemLayout>(R.id.layMovement)
        // Only a non-empty activity list sets the movement count and refreshes the badges. With
        // zero types, setCount is not called and the row keeps whatever count it had.
        user.activityTypes.size.takeIf { it > 0 }?.also {
            layMovement.setCount(it)
            updateBadges()
        }

        //refresh badges
        AppEventBus.post(RefreshBadgeEvent())

        //refresh avatar status
        Http.get("/users/avatarStatus", AvatarStatus::class).toObservable()
            .bindLifecycle(this)
            .subscribe(AvatarStatusConsumer(avatarStatusHelper))
    }

    /**
     * Sets the edit-profile dot from DotManager.updateEditProgress() and the dismiss-group dot
     * from isDismissedGroup. It is called from onResume and on every RefreshBadgeEvent, and it
     * uses requireView, so the fragment's view must exist.
     */
    fun updateBadges() {
        requireView().findViewById<PersonalPageItemLayout>(R.id.layEditProfile).setDotVisible(
            DotManager.instance.updateEditProgress()
        )
        requireView().findViewById<PersonalPageItemLayout>(R.id.layDismissGroup).setDotVisible(
            DotManager.instance.isDismissedGroup
        )
    }

    override fun setupViews() {
        super.setupViews()

        requireActivity().iconDark()


        // The banner view is added to this container only when rootView is first accessed.
        val avatarStatusView = requireView().findViewById<ViewGroup>(R.id.layContainer)
        avatarStatusHelper = AvatarStatusView(avatarStatusView)

        // One drawable instance is shared as the background of all five rows.
        val wholeBg =
            GradientFactory.createRoundedDrawable(requireContext().getColorCompat(R.color.dark), 20)
        requireView().findViewById<FrameLayout>(R.id.layEditProfile).background = wholeBg
        requireView().findViewById<FrameLayout>(R.id.layMovement).background = wholeBg
        requireView().findViewById<FrameLayout>(R.id.layDismissGroup).background = wholeBg
        requireView().findViewById<FrameLayout>(R.id.layFeedback).background = wholeBg
        requireView().findViewById<FrameLayout>(R.id.laySetting).background = wholeBg


        // Action codes: 1 is edit profile, 2 is movement, 0 is debug, 3 is dismissed groups, 4 is
        // settings, 5 is the feedback web page, and 6 (avatar) forwards to the edit-profile row.
        requireView().findViewById<PersonalPageItemLayout>(R.id.layEditProfile)
            .clicks()
            .bindLifecycle(this)
            .subscribe(ActionClickListener(1, this))

        requireView().findViewById<PersonalPageItemLayout>(R.id.layMovement).clicks()
            .bindLifecycle(this)
            .subscribe(ActionClickListener(2, this))

        requireView().findViewById<FrameLayout>(R.id.layDebug).visibleIf { false }
            ?.also {
                it.clicks()
                    .bindLifecycle(this)
                    .subscribe(ActionClickListener(0, this))
            }

        requireView().findViewById<PersonalPageItemLayout>(R.id.layDismissGroup).clicks()
            .bindLifecycle(this)
            .subscribe(ActionClickListener(3, this))

        requireView().findViewById<PersonalPageItemLayout>(R.id.laySetting).clicks()
            .bindLifecycle(this)
            .subscribe(ActionClickListener(4, this))

        requireView().findViewById<PersonalPageItemLayout>(R.id.layFeedback).clicks()
            .bindLifecycle(this)
            .subscribe(ActionClickListener(5, this))

        requireView().findViewById<ImageView>(R.id.ivAvatar).clicks()
            .bindLifecycle(this)
            .subscribe(ActionClickListener(6, this))

        requireView().findViewById<TextView>(R.id.tvVersion).text = "v1.3.1 (77)"
    }
}
