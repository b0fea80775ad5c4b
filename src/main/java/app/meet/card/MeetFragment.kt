/*
 * Shows recommended users as a card pager that moves only forward, loading them by location and
 * advancing after each like. setupViews wires the pager, its bottom-sheet link and the like and
 * dislike buttons. It then calls onInit if both location permissions are granted; if not, it fills
 * the status page with a permission prompt and fades the cards out. onInit appends each
 * recommendation response to users and notifies the adapter. showNextUser moves to the next card
 * or, past the last one, shows the empty state. The lazy fadeInSet and fadeOutSet switch between
 * the cards and the status page.
 */
package app.meet.card

import android.Manifest
import android.animation.AnimatorSet
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isGone
import androidx.core.view.updateLayoutParams
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.base.BaseViewFragment
import app.event.LikeUserEvent
import app.group.dialog.LongPreference
import app.ext.fadeIn
import app.ext.fadeOut
import app.http.Http
import app.ext.bindLifecycle
import com.jakewharton.rxbinding3.view.clicks
import app.ext.getColorCompat
import app.ext.loadImage
import app.permission.PermissionRequester
import app.settings.store.UserStore
import app.sheet.BottomSheetPageSync
import app.track.PageNameProvider
import app.track.Tracker
import app.ui.press.PressTouchListener
import app.ui.press.ScaleEffect
import com.imxie.exvpbs.ViewPagerBottomSheetBehavior
import com.ralrero.lorbevan.proto.PageName
import io.belvinor.android.location.IfLoc
import io.belvinor.groupdating.R
import io.belvinor.groupdating.business.MainActivity
import belvinor.android.data.bean.User
import belvinor.android.data.response.RecommendUserResponse
import kotlinx.android.synthetic.main.fragment_meet.*
import org.greenrobot.eventbus.Subscribe
import java.util.concurrent.TimeUnit

@Suppress("EXPERIMENTAL_API_USAGE")
class MeetFragment : BaseViewFragment(), PageNameProvider {

    override fun getSourcePageName(): PageName = PageName.MEET

    override fun getCurrentPageName(): PageName = PageName.MEET

    private lateinit var vpAdapter: FragmentStateAdapter

    override fun isEventBusEnabled() = true

    /**
     * Backs the pager adapter; onInit only appends to it, so the positions of existing cards never
     * shift.
     */
    val users = UniqueArrayList<User>()
    lateinit var animHelper: LikeFeedbackAnimator

    /**
     * This is a Lazy object, not a delegate, so callers read .value, which builds the dialog on
     * first access and needs an attached context.
     */
    val matchPopup = lazy {
        MeetPopupDialog(requireContext())
    }

    /**
     * Lazy because layStatus only resolves once the fragment's view exists.
     */
    private val statusHolder by lazy {
        EmptyStateHolder(this, layStatus)
    }

    override fun getLayoutRes(): Int =
            R.layout.fragment_meet

    override fun shouldShowLoading(): Boolean =
            false

    /**
     * Persisted between launches; the default of 0 makes the one-day check pass the first time.
     */
    private var profileDialogLastTime by LongPreference("show_profile_dialog_time", 0L)

    /**
     * True when more than a day has passed since the last showing and at least two of the five
     * profile fields are null or empty. A true result also stores the current time, so a second
     * call right after returns false. `and` does not short-circuit, so the user is read even when
     * the day check fails. Example: height and school empty, last shown 30 hours ago, gives true
     * and resets the timestamp.
     */
    fun shouldShowProfileDialog() =
        (
            (
                System.currentTimeMillis() - profileDialogLastTime
                    > TimeUnit.DAYS.toMillis(1)
                ) and UserStore.instance.currentUser.run {
                listOf<String?>(heightStr(), school, industry, job, hometown)
                    .filter { it.isNullOrEmpty() }.size >= 2
            }
            ).also { showDialog ->
            if (showDialog) {
                profileDialogLastTime = System.currentTimeMillis()
            }
        }

    @Subscribe
    fun onEvent(event: LikeUserEvent) {
        // Like events that arrive while this fragment is not resumed leave the pager where it is.
        if (isResumed) {
            showNextUser()
        }
    }

    override fun setupViews() {
        vpAdapter = MeetPagerAdapter(this, childFragmentManager, lifecycle)
        viewpager.adapter = vpAdapter
        // Swiping is off, so the page changes only through showNextUser.
        viewpager.isUserInputEnabled = false
        // walk up to the ancestor whose behavior is the pager bottom sheet
        var sheet: View? = viewpager
        while (sheet != null) {
            val params = sheet.layoutParams
            if (params is CoordinatorLayout.LayoutParams &&
                params.behavior is ViewPagerBottomSheetBehavior<*>
            ) {
                break
            }
            // Stops with null at a parent that is not a View, so when no ancestor carries the
            // behavior, the sheet sync is skipped.
            sheet = sheet.parent as? View
        }
        sheet?.let {
            val bottomSheetBehavior = ViewPagerBottomSheetBehavior.from(it)
            viewpager.registerOnPageChangeCallback(BottomSheetPageSync(viewpager, bottomSheetBehavior))
        }
        viewpager.registerOnPageChangeCallback(MeetPageChangeListener(this))
        val relationChangeHandler = RelationChangeHandler(this)

        layDislike.setOnTouchListener(PressTouchListener(ScaleEffect(), layDislike))
        layLike.setOnTouchListener(PressTouchListener(ScaleEffect(), layLike))
        // Like passes true and dislike passes false to the same handler; both subscriptions end
        // with the lifecycle.
        layLike.clicks().bindLifecycle(this)
            .subscribe { relationChangeHandler(true) }
        layDislike.clicks().bindLifecycle(this)
            .subscribe { relationChangeHandler(false) }

        layDislike.background = GradientDrawable().apply {
            gradientType = GradientDrawable.LINEAR_GRADIENT
            shape = GradientDrawable.OVAL
            setColor(requireContext().getColorCompat(R.color.colorRipple))
        }

        ivToggle.clicks()
            .bindLifecycle(this)
            .subscribe {
                (requireActivity() as MainActivity).toggleBottomSheet()
            }

        animHelper = LikeFeedbackAnimator(layLike, layDislike, ivToggleAnim)

        // granted is the permission check's result; the status page is filled only when a
        // permission is missing.
        val granted = statusHolder.run {
            val perms = arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            PermissionRequester.areAllGranted(context, *perms).also { allGranted ->
                if (!allGranted) {
                    layStatus.fadeIn()
                    layStatus.findViewById<ImageView>(R.id.ivStatus)
                        .loadImage(R.drawable.large_ic_permission)
                    layStatus.findViewById<TextView>(R.id.tvTitle)
                        .text = "授权地理位置"
                    layStatus.findViewById<TextView>(R.id.tvSubtitle)
                        .text = "根据所在地优先推荐同城小伙伴"
                    layStatus.findViewById<TextView>(R.id.tvSubtitle)
                        .updateLayoutParams<ViewGroup.MarginLayoutParams> {
                            topMargin = smallSpacing
                        }
                    layStatus.findViewById<TextView>(R.id.tvButton)
                        .text = "开启定位"
                    // The prompt button hands the same two permissions to
                    // PermissionRequestListener.
                    layStatus.findViewById<TextView>(R.id.tvButton)
                        .clicks()
                        .subscribe(
                            PermissionRequestListener(layStatus, this, perms)
                        )
                }
            }
        }

        if (granted) {
            onInit()
        } else {
            // Without permission nothing loads here; only the status page stays visible.
            fadeOutSet.start()
        }
    }

    override fun onInit() {
        // First load means no users are held yet; this flag sets refresh=1, allows the empty state
        // and triggers view tracking.
        val isFirstLoad = users.isEmpty()
        val showLoading = isFirstLoad || viewpager.isGone
        // Each location emission is flat-mapped into one recommendation request carrying its
        // latitude and longitude.
        val locationRequest = IfLoc.observeLocation(false)
            .flatMap {
                val request = Http.get("/users/recommend", RecommendUserResponse::class)
                request.addParam("latitude", it.latitude)
                request.addParam("longitude", it.longitude)
                request.addParam("refresh", if (isFirstLoad) 1 else 0)
                request.toObservable()
            }

        // Errors go through ErrorTransformer with the status holder and then hide the cards.
        locationRequest.withLoading(showLoading)
            .compose(ErrorTransformer<RecommendUserResponse, RecommendUserResponse>(statusHolder))
            .doOnError {
                fadeOutSet.start()
            }
            .bindLifecycle(this)
            .subscribe { response ->
                val isEmpty = response.items.isEmpty()
                if (!isEmpty) {
                    val start = users.size
                    users.addAll(response.items)
                    // The count is the list's actual growth after addAll, not the response size.
                    // Example: 3 users plus 5 received gives an insert at position 3 with count 5.
                    vpAdapter.notifyItemRangeInserted(start, users.size - start)
                    // Cards hidden after running out are faded back in. On a later load the
                    // current item is still the last old card, so showNextUser moves to the first
                    // new one: with 3 old users, from index 2 to 3.
                    if (viewpager.isGone || layAction.isGone) {
                        fadeInSet.start()
                        if (!isFirstLoad) {
                            showNextUser()
                        }
                    }
                }
                // An empty response shows the empty state only on first load; later empty
                // responses change nothing.
                if (isEmpty && isFirstLoad) {
                    statusHolder.showEmptyState()
                }

                if (isFirstLoad) {
                    // Tracks the first user's id, or an empty string if none were loaded.
                    val userId = users.getOrNull(0)?.id.orEmpty()
                    Tracker.trackView("meet_show", this@MeetFragment, config = ContentRequestAction(userId))
                }
            }
    }

    fun showNextUser() {
        val i = viewpager.currentItem + 1
        // Example: with 4 users and currentItem 3, i is 4, which is past the last index, so the
        // empty state shows and the cards fade out.
        if (i <= users.size - 1) {
            viewpager.currentItem = i
        } else {
            statusHolder.showEmptyState()
            fadeOutSet.start()
        }
    }

    // shows the cards and hides the status page
    private val fadeInSet by lazy {
        AnimatorSet().apply {
            playTogether(
                viewpager.fadeIn(),
                layAction.fadeIn(),
                layStatus.fadeOut()
            )
        }
    }

    // hides the cards and their actions
    private val fadeOutSet by lazy {
        // Unlike fadeInSet, this leaves layStatus alone; callers that want it visible show it
        // themselves.
        AnimatorSet().apply {
            playTogether(
                viewpager.fadeOut(),
                layAction.fadeOut()
            )
        }
    }
}
