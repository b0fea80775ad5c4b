/*
 * Shows a paged list of groups fetched from "/match/groups/to_participate" through groupListPage.
 * loadData fetches the first page and replaces the list, while the load-more listener fetches the
 * page after loadMoreKey and appends it. Both paths write loadMoreKey, the only paging state, and
 * a null key ends paging. Latest-message updates from GroupUnreadTracker are pushed into the
 * adapter as they arrive.
 */
package app.groupchat.waiting

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralrero.lorbevan.proto.PageName
import app.base.BaseViewFragment
import app.ext.dp
import app.group.dialog.MessageCardFactory
import io.belvinor.groupdating.R
import util.ktx.listen

/** Groups that every member has paid for, set to go (待参加). */
class GroupParticipateFragment : BaseViewFragment(), GroupPage {

    /** 所在的分页容器，由 [GroupTabsFragment] 设置 */
    var pageHost: GroupTabsFragment? = null

    private val adapter = GroupParticipateAdapter()
    /**
     * Cursor for the next page. It is null once a response carries no key, after which load-more
     * ends without a request.
     */
    var loadMoreKey: Any? = Any()

    override fun getAdapter(): GroupChatAdapter {
        return adapter
    }

    override fun getCurrentPageName(): PageName {
        return PageName.MEET_GOING
    }

    override fun getSourcePageName(): PageName {
        return PageName.MEET_GOING
    }

    override fun setupViews() {
        adapter.loadMoreModule.run {
            setOnLoadMoreListener {
                if (loadMoreKey == null) {
                    loadMoreEnd(true)
                    return@setOnLoadMoreListener
                }
                // Appends to the current list rather than replacing it, so earlier pages stay
                // shown. The key is advanced before the items are added.
                page(loadMoreKey).subscribe({
                    loadMoreKey = it.loadMoreKey
                    adapter.addData(it.items)
                    loadMoreComplete()
                }, { loadMoreFail() })
            }
            isEnableLoadMore = true
        }

        adapter.setOnItemClickListener(GroupChatWaitFragment.ItemClickListener(adapter))
        // The empty view's button moves the tab host back one page. It does nothing if pageHost
        // was never set.
        adapter.setEmptyView(MessageCardFactory.createMessageView(requireContext(), "还没有待参加的局\n快去和Ta们讨论成局", "去讨论", false) { pageHost?.previousPage() })

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = adapter
        // Changes only the top and bottom padding, keeping the existing left and right values.
        recyclerView.setPadding(recyclerView.paddingLeft, requireActivity().dp(10), recyclerView.paddingRight, requireActivity().dp(50))

        requireView().findViewById<SwipeRefreshLayout>(R.id.layRefresh)
            .setOnRefreshListener { loadData() }
        loadData()

        // Keeps the latest-message preview of shown items in step with incoming updates.
        GroupUnreadTracker.messageUpdates.listen {
            adapter.updateLatestMessage(it)
        }
    }

    /** The page after [key] (null: the first). */
    private fun page(key: Any?) = groupListPage(this, "/match/groups/to_participate", key)

    override fun loadData() {
        page(null)
            .subscribe({
                loadMoreKey = it.loadMoreKey
                adapter.setNewData(it.items)
                requireView().findViewById<SwipeRefreshLayout>(R.id.layRefresh).isRefreshing = false
            }, { requireView().findViewById<SwipeRefreshLayout>(R.id.layRefresh).isRefreshing = false })
    }

    override fun shouldShowLoading(): Boolean = false

    override fun getLayoutRes(): Int = R.layout.fragment_group_chat_wait
}
