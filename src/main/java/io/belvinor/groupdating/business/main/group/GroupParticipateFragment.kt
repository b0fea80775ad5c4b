package io.belvinor.groupdating.business.main.group

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralrero.lorbevan.proto.PageName
import ext.core.android.util.bindTo
import ext.core.android.util.dp
import ext.core.android.util.observe
import ext.core.android.util.withLoadMoreKey
import belvinor.android.data.response.GroupChatResponse
import io.belvinor.groupdating.R
import io.belvinor.groupdating.base.BaseFragment
import io.belvinor.groupdating.page.PagerController
import io.belvinor.groupdating.view.EmptyViews
import io.belvinor.network.api.ApiRequests

class GroupParticipateFragment : BaseFragment(), IGroupPage {

    /** 所在的分页容器，由 [GroupMainFragment] 设置 */
    var pageHost: PagerController? = null

    private val adapter = GroupParticipateAdapter()
    /**
     * Non-null until the first response arrives. After that it is replaced by the server's key.
     */
    var loadMoreKey: Any? = Any()

    override fun getAdapter(): GroupAdapter {
        return adapter
    }

    override fun getPageName(): PageName {
        return PageName.MEET_GOING
    }

    override fun getParentPageName(): PageName {
        return PageName.MEET_GOING
    }

    override fun onInitView() {
        // If loadMoreModule is null, this list never pages.
        adapter.loadMoreModule?.run {
            setOnLoadMoreListener(LoadMoreListener(this@GroupParticipateFragment))
            isEnableLoadMore = true
        }

        adapter.setOnItemClickListener(ItemClickListener(this))
        adapter.setEmptyView(EmptyViews.create(requireContext(), "还没有待参加的局\n快去和Ta们讨论成局", "去讨论", false, EmptyActionListener(this)))

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = adapter
        recyclerView.setPadding(recyclerView.paddingLeft, requireActivity().dp(10), recyclerView.paddingRight, requireActivity().dp(50))

        requireView().findViewById<SwipeRefreshLayout>(R.id.layRefresh)
            .setOnRefreshListener { onPageHidden() }
        // The initial load reuses the same first-page fetch as pull-to-refresh.
        onPageHidden()

        MessageHelper.messages.observe {
            adapter.updateLatestMessage(it)
        }
    }

    override fun onPageHidden() {
        // 重制分页的 LoadMoreKey
        val request = ApiRequests.create("/match/groups/to_participate", GroupChatResponse::class)
        // A null key asks for the first page, so the result replaces the list through setNewData
        // instead of appending.
        request.withLoadMoreKey(null)
        request.request()
            .bindTo(this)
            .subscribe {
                loadMoreKey = it.loadMoreKey
                adapter.setNewData(it.items)
                // Clears the spinner for both pull-to-refresh and the initial load.
                requireView().findViewById<SwipeRefreshLayout>(R.id.layRefresh).isRefreshing = false
            }
    }

    override fun isImmersiveEnabled(): Boolean {
        return false
    }

    override fun getLayoutId(): Int = R.layout.fragment_group_page
}
