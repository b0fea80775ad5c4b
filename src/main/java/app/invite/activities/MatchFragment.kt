/*
 * Shows the user's mutual matches in a paged list that can be pulled to refresh, under a header
 * that holds the remaining invite chances and a banner asking the user to enable notifications.
 * setupViews wires the adapter, listeners and refresh gesture, then calls onInit, which fetches
 * the first page and the chance count. LoadMoreListener then pages onward through loadMoreKey. The
 * click listeners and the header read adapter data, loadMoreKey and hasRemainingChance from this
 * fragment. EventBus events either reload the list or drop a row whose relation changed.
 */
package app.invite.activities

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.lorbevan.Navigator
import app.lorbevan.Url
import app.lorbevan.openUrlInBrowser
import app.match.card.MatchListAdapter
import app.base.BaseViewFragment
import app.lorbevan.decoration.ItemSpacingDecoration
import app.track.Tracker
import app.group.dialog.MessageCardFactory
import app.group.dialog.ScrollToTopTask
import app.ui.press.PressTouchListener
import app.ui.press.ScaleEffect
import app.http.Http
import app.event.RefreshEvent
import app.event.RelationChangedEvent
import app.common.core.AppContext
import app.util.GradientFactory
import app.ext.bindLifecycle
import app.util.bindLoadMoreKey
import com.jakewharton.rxbinding3.view.clicks
import app.ext.getColorCompat
import app.ext.dp
import app.util.inflate
import app.util.openAppNotification
import com.ralrero.lorbevan.proto.ContentInfo
import com.ralrero.lorbevan.proto.PageName
import belvinor.android.data.response.GroupMatchableUserResponse
import belvinor.android.data.response.RelationUserResponse
import io.belvinor.groupdating.R
import org.greenrobot.eventbus.Subscribe

@SuppressLint("AutoDispose")
class MatchFragment : BaseViewFragment() {

    val adapter = MatchListAdapter()
    /**
     * Starts as a non-null placeholder, so a load-more fired before the first response is not
     * taken as the end. After that it holds the server's next-page key, and null means no more
     * pages.
     */
    var loadMoreKey: Any? = Object()
    /**
     * MatchItemClickListener reads this to block invites, and the matchable request in onInit sets
     * it.
     */
    var hasRemainingChance: Boolean = true

    /**
     * Built on first access from setupViews or onResume and reused afterwards, so the click
     * subscriptions below are set up once per fragment instance.
     */
    val headerView by lazy {
        val header = inflate(requireContext(), R.layout.fragment_match_header)
        header.findViewById<ImageView>(R.id.ivInfo).apply {
            clicks().bindLifecycle(this@MatchFragment).subscribe {
                Navigator.openUrlInBrowser(context, Url.MATCH_HELP)
            }
            setOnTouchListener(PressTouchListener(ScaleEffect(), this))
        }
        header.findViewById<LinearLayout>(R.id.layNotification).apply {
            // 无法读取通知设置时按已开启处理
            val show = try {
                NotificationManagerCompat.from(AppContext.context)
                    .areNotificationsEnabled().not()
            } catch (e: SecurityException) {
                false
            }
            isVisible = show
            findViewById<TextView>(R.id.tvOpen).apply {
                background = requireContext().getColorCompat(R.color.blue_43).let {
                    GradientFactory.createSolidDrawable(
                        it,
                        context.dp(17)
                    )
                }
                clicks()
                    .subscribe {
                        requireContext().openAppNotification()
                        // Passes the banner layout, so that PopupInfoBuilder can read its button
                        // and title texts.
                        trackPopupEvent(header.findViewById<LinearLayout>(R.id.layNotification), true)
                    }
                setOnTouchListener(PressTouchListener(ScaleEffect(), this))
            }
        }
        header
    }

    override fun isEventBusEnabled() = true

    override fun getLayoutRes() = R.layout.fragment_invite_list

    override fun getCurrentPageName() = PageName.MATCH

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // 正在刷新时不重复加载
    @Subscribe
    fun onEvent(event: RefreshEvent) {
        val layRefresh = requireView().findViewById<SwipeRefreshLayout>(R.id.layRefresh)
        if (layRefresh.isRefreshing) return
        onInit()
    }

    override fun onResume() {
        super.onResume()
        // Rechecked on every resume, so the banner hides once notifications are enabled, and a
        // popup view event is logged on each resume while it stays shown.
        val show = try {
            NotificationManagerCompat.from(AppContext.context)
                .areNotificationsEnabled().not()
        } catch (e: SecurityException) {
            false
        }
        headerView.findViewById<LinearLayout>(R.id.layNotification).apply {
            isVisible = show
            if (show) {
                trackPopupEvent(this, false)
            }
        }
    }

    override fun setupViews() {
        adapter.loadMoreModule.apply {
            setOnLoadMoreListener(LoadMoreListener(this@MatchFragment))
            isEnableLoadMore = true
        }
        adapter.addHeaderView(headerView)
        val view = MessageCardFactory
            .createMessageView(
                requireContext(),
                "还没有遇见和你匹配的Ta?", "去发现",
                true, ButtonClickAction(this, "去发现")
            )
        adapter.setEmptyView(view)

        adapter.setOnItemClickListener(MatchItemClickListener(this))
        adapter.setOnItemChildClickListener(PlaymateClickListener(this))

        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
            ItemSpacingDecoration(
                requireContext().getColorCompat(com.netease.nim.uikit.R.color.purple_e4),
                requireActivity().dp(1), requireActivity().dp(30)
            )
        )

        // 刷新
        requireView().findViewById<SwipeRefreshLayout>(R.id.layRefresh).setOnRefreshListener {
            onInit()
        }

        // Stays hidden until the first mutual-match response arrives in onInit.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).isVisible = false

        onInit()
    }

    /**
     * Fetches the first page and the chance count as two independent requests whose responses may
     * arrive in either order. Runs on setup, on swipe refresh and on RefreshEvent. Unlike
     * LoadMoreListener, it sends a null key and replaces the rows instead of appending.
     */
    override fun onInit() {
        Http.buildRequest(
            "/match/users/mutual_match",
            RelationUserResponse::class
        )
            .bindLoadMoreKey(null)
            .addParam("count", 10)
            .toObservable()
            .bindLifecycle(this@MatchFragment)
            .subscribe {
                // A null key here makes the next load-more end the list.
                loadMoreKey = it.loadMoreKey
                adapter.setNewData(it.items)
                requireView().findViewById<SwipeRefreshLayout>(R.id.layRefresh).isRefreshing = false
                requireView().findViewById<RecyclerView>(R.id.recyclerView).isVisible = true
                // With no items the title keeps its earlier text, so an older count can remain
                // after a refresh that empties the list.
                if (it.items.isNotEmpty()) {
                    requireView().findViewById<TextView>(R.id.tvMatchTitle).text =
                        "匹配(${it.total})"
                }
                requireView().findViewById<RecyclerView>(R.id.recyclerView).postDelayed(
                    ScrollToTopTask(requireView().findViewById<RecyclerView>(R.id.recyclerView)),
                    200
                )
            }

        Http.buildRequest(
            "/match/users/matchable",
            GroupMatchableUserResponse::class
        )
            .toObservable()
            .bindLifecycle(this@MatchFragment)
            .subscribe {
                headerView.findViewById<TextView>(R.id.tvContent).text = it.remainingMatchChanceStr
                hasRemainingChance = it.remainingMatchChance > 0
            }
    }

    /**
     * Logs a click or a view event for the notification banner. Both events carry the banner's
     * button text as content and its title as title.
     */
    internal fun trackPopupEvent(view: View, isClick: Boolean) {
        val init = PopupInfoBuilder(view)
        if (isClick) {
            Tracker.trackClick("popup_window_click", this) { contentInit = init }
        } else {
            Tracker.trackView("popup_window_view", this) { contentInit = init }
        }
    }

    @Subscribe
    fun onEvent(event: RelationChangedEvent) {
        // Only the first row with that user id is removed, and an unknown id leaves the list
        // unchanged.
        val pos = adapter.data.indexOfFirst { it.user.id == event.userId }
        if (pos == -1) return
        adapter.data.removeAt(pos)
        // The adapter counts the header as row 0, so with the header present data index 2 becomes
        // adapter position 3.
        adapter.notifyItemRemoved(pos + if (adapter.hasHeaderLayout()) 1 else 0)
    }

    override fun shouldShowLoading(): Boolean = false

    /**
     * Reads the texts each time it is invoked, not when it is created.
     */
    private class PopupInfoBuilder(private val view: View) :
        Function1<ContentInfo.Builder, Unit> {
        override fun invoke(init: ContentInfo.Builder) {
            val text = view.findViewById<TextView>(R.id.tvOpen).text.toString()
            val title =
                view.findViewById<TextView>(R.id.tvTitle).text.toString()
            init.setContent(text)
            init.setTitle(title)
        }
    }
}
