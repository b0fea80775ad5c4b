/*
 * Shows a paged list of dismissed groups fetched from "/match/groups/dismissed", ten per page.
 * setupViews wires the list, pull-to-refresh and load-more, then calls loadFirstPage, which
 * replaces the data and reveals the list. Each load-more request sends the loadMoreKey from the
 * previous response and appends the items it gets back. Tapping a group that is not deleted opens
 * its team chat session.
 */
package app.groupchat.waiting

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.ToolbarFragment
import app.ext.dp
import app.group.dialog.MessageCardFactory
import com.netease.nim.uikit.api.NimUIKit
import com.ralrero.lorbevan.proto.PageName
import io.belvinor.groupdating.R

class GroupDismissFragment : ToolbarFragment(R.layout.fragment_group_chat_wait) {

  private val adapter = GroupDismissAdapter()
  /**
   * This non-null placeholder means more pages may exist before the first response arrives. Once a
   * response sets it to null, the load-more listener calls loadMoreEnd and sends no request.
   */
  private var loadMoreKey: Any? = Any()

  override fun getCurrentPageName() = PageName.INVALID_GROUPS

  override fun shouldShowLoading(): Boolean = false

  override fun setupViews() {
    super.setupViews()
    requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    requireView().findViewById<RecyclerView>(R.id.recyclerView).clipToPadding = false
    requireView().findViewById<RecyclerView>(R.id.recyclerView).run {
      setPadding(
          paddingLeft, requireActivity().dp(15), paddingRight, paddingBottom
      )
    }
    // The list stays invisible until the first page succeeds. If that load fails, the list stays
    // hidden.
    requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.INVISIBLE
    loadFirstPage()
    requireView().findViewById<SwipeRefreshLayout>(R.id.layRefresh)
        .setOnRefreshListener { loadFirstPage() }

    adapter.loadMoreModule.run {
      setOnLoadMoreListener {
          if (loadMoreKey == null) {
            adapter.loadMoreModule.loadMoreEnd(true)
          } else {
            // On success the key is replaced by the one in the response. On failure the key is
            // kept, so a retry asks for the same page.
            page(loadMoreKey)
                .subscribe({
                  loadMoreKey = it.loadMoreKey
                  adapter.addData(it.items)
                  adapter.loadMoreModule.loadMoreComplete()
                }, { adapter.loadMoreModule.loadMoreFail() })
          }
      }
      isEnableLoadMore = true
    }
    adapter.setOnItemClickListener { _, _, position ->
        val item = this@GroupDismissFragment.adapter.data[position]

        // A deleted group shows a message instead of opening a session.
        if (item.groupChatDeleted) {
          showMessage("已过期")
        } else {
          val groupId = item.groupChat.id
          val context = requireContext()
          NimUIKit.startTeamSession(context, groupId)
        }
    }
    adapter.setEmptyView(MessageCardFactory.createMessageView(requireContext(), "还没有已解散的局", "", true) {})
  }

  /** The page after [key] (null: the first), ten groups. */
  private fun page(key: Any?) = groupListPage(this, "/match/groups/dismissed", key, 10)

  /**
   * Asks for the first page with a null key and replaces both the data and the key. Both success
   * and failure stop the refresh spinner.
   */
  private fun loadFirstPage() {
    page(null)
        .subscribe({
          loadMoreKey = it.loadMoreKey
          adapter.setNewData(it.items)
          requireView().findViewById<SwipeRefreshLayout>(R.id.layRefresh).isRefreshing = false
          requireView().findViewById<RecyclerView>(R.id.recyclerView).isVisible = true
        }, { requireView().findViewById<SwipeRefreshLayout>(R.id.layRefresh).isRefreshing = false })
  }

  override fun getToolbarTitle(): String = requireContext().getString(R.string.my_dismiss_group)
}
