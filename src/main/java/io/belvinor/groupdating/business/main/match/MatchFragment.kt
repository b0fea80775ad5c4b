/*
 * Lists the user's mutual matches under a header showing remaining match chances, with
 * pull-to-refresh, load-more and an empty state. onPageHidden is the loading routine: it runs at
 * setup, on pull-to-refresh and on MatchRefreshEvent. It fires two independent requests, one
 * replacing the list and one updating the header. MatchDeleteEvent removes a single entry locally
 * without reloading, and both events arrive because isEventBusEnabled returns true.
 */
package io.belvinor.groupdating.business.main.match

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.netease.nim.uikit.R.color
import com.ralrero.lorbevan.proto.PageName
import core.common.android.ext.bindLifecycle
import core.common.android.ext.clicks
import core.common.android.ext.colorOf
import core.common.android.ext.dp
import core.common.android.ext.setRequestBody
import belvinor.android.data.response.GroupMatchableUserResponse
import belvinor.android.data.response.RelationUserResponse
import io.belvinor.android.network.ApiRequests
import io.belvinor.groupdating.R
import io.belvinor.groupdating.base.BaseFragment
import io.belvinor.groupdating.simple.SimpleDividerItemDecoration
import io.belvinor.groupdating.util.EmptyViews
import io.belvinor.groupdating.widget.touch.TouchFeedbackListener
import io.belvinor.groupdating.widget.touch.TouchScale
import kotlinx.android.synthetic.main.fragment_my_match.*
import kotlinx.android.synthetic.main.header_match.*
import lib.android.data.event.MatchDeleteEvent
import lib.android.data.event.MatchRefreshEvent
import lib.android.ui.util.inflate
import org.greenrobot.eventbus.Subscribe

class MatchFragment : BaseFragment() {

    private val personAdapter = MatchPersonAdapter()
    /**
     * Starts as a non-null placeholder and is overwritten by each mutual-match response.
     */
    private var loadMoreKey: Any? = Any()
    private var hasMatchChance = true

    /**
     * Inflated lazily, once; the info icon gets both a click handler and scale-on-touch feedback.
     */
    private val headerView by lazy {
        inflate(requireContext(), R.layout.header_match).apply {
            findViewById<ImageView>(R.id.ivInfo).clicks()
                .bindLifecycle(this@MatchFragment)
                .subscribe(ExploreClickConsumer(this@MatchFragment))
            val ivInfo = findViewById<ImageView>(R.id.ivInfo)
            ivInfo.setOnTouchListener(TouchFeedbackListener(TouchScale(), ivInfo))
        }
    }

    override fun getParentPageName(): PageName {
        return PageName.MATCH
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_my_match
    }

    override fun onInitView() {
        // If loadMoreModule is null, no load-more listener is attached.
        personAdapter.loadMoreModule?.apply {
            setOnLoadMoreListener(LoadMoreListener(this@MatchFragment))
            isEnableLoadMore = true
        }
        personAdapter.addHeaderView(headerView)

        val emptyView = EmptyViews.createEmptyView(
            requireContext(),
            "\u8fd8\u6ca1\u6709\u9047\u89c1\u548c\u4f60\u5339\u914d\u7684Ta?",
            "\u53bb\u53d1\u73b0",
            true,
            EmptyViewClickListener(this, "\u53bb\u53d1\u73b0")
        )
        personAdapter.setEmptyView(emptyView)
        personAdapter.setOnItemChildClickListener(MatchItemChildClickListener(this))
        personAdapter.setOnItemClickListener(MatchItemClickListener(this))
        recyclerView.adapter = personAdapter
        recyclerView.addItemDecoration(
            SimpleDividerItemDecoration(
                requireContext().colorOf(color.purple_e4),
                requireActivity().dp(1)
            )
        )
        layRefresh.setOnRefreshListener {
            onPageHidden()
        }
        onPageHidden()
        // Hidden right after the load starts; the asynchronous mutual-match response later sets it
        // back to VISIBLE.
        recyclerView.visibility = View.GONE
    }

    override fun isImmersiveEnabled() = false

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    @Subscribe
    fun onEvent(e: MatchRefreshEvent) {
        // Skips the reload while a pull-to-refresh is running, since that refresh already has its
        // own requests in flight.
        if (layRefresh.isRefreshing) return
        onPageHidden()
    }

    override fun onPageHidden() {
        val request = ApiRequests.createRequest<RelationUserResponse>("/match/users/mutual_match")
        // Sends no body; the only input is a count of 10.
        request.setRequestBody(null)
        request.setRequestParam("count", 10)
        request.build()
            .bindLifecycle(this)
            .subscribe {
                this.loadMoreKey = it.loadMoreKey
                // setNewData replaces the list, so each reload starts again from this first batch
                // instead of appending.
                personAdapter.setNewData(it.items)
                layRefresh.isRefreshing = false
                recyclerView.visibility = View.VISIBLE
                // The title embeds the response total rather than the number of items, so 10
                // loaded out of 23 still shows 23; an empty result leaves the previous title.
                if (it.items.isNotEmpty()) {
                    tvMatchTitle.text = "\u5339\u914d(" + it.total + ")"
                }
            }
        ApiRequests.createRequest<GroupMatchableUserResponse>("/match/users/matchable")
            .build()
            .bindLifecycle(this)
            .subscribe {
                headerView.findViewById<TextView>(R.id.tvContent).text = it.remainingMatchChanceStr
                // Zero or negative remaining chances count as having no match chance.
                hasMatchChance = it.remainingMatchChance > 0
            }
    }

    @Subscribe
    fun onEvent(e: MatchDeleteEvent) {
        // Matches by user id; -1 means the user is not in the list, so nothing changes.
        val delPosition = personAdapter.data.indexOfFirst { it.user.id == e.userId }
        if (delPosition == -1) return
        personAdapter.data.removeAt(delPosition)
        // Adapter positions include header rows, so with one header, data index 2 is notified at
        // position 3.
        personAdapter.notifyItemRemoved(delPosition + personAdapter.headerLayoutCount)
    }

}
