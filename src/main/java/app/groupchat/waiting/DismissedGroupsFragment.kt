package app.groupchat.waiting

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.ToolbarFragment
import app.ext.bindLifecycle
import app.ext.dpToPx
import app.group.dialog.MessageCardFactory
import app.http.Http
import app.util.bindLoadMoreKey
import belvinor.android.data.response.GroupChatResponse
import com.netease.nim.uikit.api.NimUIKit
import com.ralrero.lorbevan.proto.PageName
import io.belvinor.groupdating.R

/**
 * Dissolved groups (profile centre), ten per request; the first page loads on open and on
 * swipe-to-refresh. The older twin is business/main/group/GroupDismissFragment.
 */
class DismissedGroupsFragment : ToolbarFragment(R.layout.fragment_group_chat_wait) {

  private val adapter = CompactGroupChatBinder()
  /** Non-null until the first page sets the real key; null means no pages remain. */
  private var loadMoreKey: Any? = Any()

  private val recyclerView get() = requireView().findViewById<RecyclerView>(R.id.recyclerView)
  private val layRefresh get() = requireView().findViewById<SwipeRefreshLayout>(R.id.layRefresh)

  override fun getToolbarTitle(): String = getString(R.string.my_dismiss_group)

  override fun getCurrentPageName(): PageName? = PageName.INVALID_GROUPS

  override fun shouldShowLoading(): Boolean = false

  override fun setupViews() {
    super.setupViews()
    recyclerView.adapter = adapter
    recyclerView.clipToPadding = false
    recyclerView.setPadding(recyclerView.paddingLeft, requireContext().dpToPx(15),
        recyclerView.paddingRight, recyclerView.paddingBottom)
    adapter.loadMoreModule.setOnLoadMoreListener {
      if (loadMoreKey == null) {
        adapter.loadMoreModule.loadMoreEnd(true)
        return@setOnLoadMoreListener
      }
      page(loadMoreKey).subscribe { response ->
        loadMoreKey = response.loadMoreKey
        adapter.addData(response.items)
        adapter.loadMoreModule.loadMoreComplete()
      }
    }
    adapter.loadMoreModule.isEnableLoadMore = true
    adapter.setEmptyView(MessageCardFactory.createMessageView(requireContext(),
        "还没有已解散的局", "", true) {})
    // A deleted chat cannot be opened, so only a toast is shown.
    adapter.setOnItemClickListener { _, _, position ->
      val item = adapter.data[position]
      if (item.groupChatDeleted) {
        showMessage("已过期")
      } else {
        NimUIKit.startTeamSession(requireContext(), item.groupChat.id)
      }
    }
    layRefresh.setOnRefreshListener { loadData() }
    // Hidden until the first page arrives, so the empty view does not show before the answer.
    recyclerView.visibility = View.INVISIBLE
    loadData()
  }

  /** The page after [key] (null: the first). */
  private fun page(key: Any?) = Http.get("/match/groups/dismissed", GroupChatResponse::class)
      .bindLoadMoreKey(key)
      .addParam("count", 10)
      .toObservable()
      .bindLifecycle(this)

  private fun loadData() {
    page(null).subscribe { response ->
      loadMoreKey = response.loadMoreKey
      adapter.setNewData(response.items)
      layRefresh.isRefreshing = false
      recyclerView.visibility = View.VISIBLE
    }
  }
}
