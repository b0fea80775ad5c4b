package io.belvinor.groupdating.business.main.group

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.util.ext.addParam
import com.common.util.ext.bindLifecycle
import com.common.util.ext.dp
import com.netease.nim.uikit.api.NimUIKit
import com.ralrero.lorbevan.proto.PageName
import belvinor.android.data.response.GroupChatResponse
import io.core.app.GroupPageParams
import io.core.app.page.PageNavigator
import io.core.app.page.PageProvider
import io.core.app.widget.DismissEmptyClickAction
import io.core.app.widget.EmptyViews
import io.core.data.api.ApiRequests
import io.belvinor.groupdating.R
import io.belvinor.groupdating.base.ToolbarFragment

/**
 * Lists dissolved groups, ten per request. The first page loads on init and on swipe-to-refresh.
 */
class GroupDismissFragment : ToolbarFragment(R.layout.fragment_group_status) {

  private val adapter = GroupDismissAdapter()
  /**
   * Starts non-null so load-more is not ended before the first page sets the real key. A null key
   * means no pages remain.
   */
  private var loadMoreKey: Any? = Any()

  override fun getParentPageName() = PageName.INVALID_GROUPS

  override fun onInitView() {
    super.onInitView()
    requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    // Lets rows scroll through the 15dp top padding instead of being clipped at it.
    requireView().findViewById<RecyclerView>(R.id.recyclerView).clipToPadding = false
    requireView().findViewById<RecyclerView>(R.id.recyclerView).run {
      setPadding(
          paddingLeft, requireActivity().dp(15), paddingRight, paddingBottom
      )
    }
    onPageHidden()
    requireView().findViewById<SwipeRefreshLayout>(R.id.layRefresh)
        .setOnRefreshListener { onPageHidden() }

    adapter.loadMoreModule?.run {
      setOnLoadMoreListener(object : OnLoadMoreListener {
        override fun onLoadMore() {
          // Ends the list without a request once the server has returned a null key.
          if (loadMoreKey == null) {
            adapter.loadMoreModule?.loadMoreEnd(true)
          } else {
            val request = ApiRequests.requestList("/match/groups/dismissed", GroupChatResponse::class)
            request.addParam(loadMoreKey)
            request.put("count", 10)
            request.send()
                .bindLifecycle(this@GroupDismissFragment)
                .subscribe {
                  loadMoreKey = it.loadMoreKey
                  adapter.addData(it.items)
                  adapter.loadMoreModule?.loadMoreComplete()
                }
          }
        }
      })
      isEnableLoadMore = true
    }
    adapter.setOnItemClickListener(object : OnItemClickListener {
      override fun onItemClick(
          adapter: BaseQuickAdapter<Any, BaseViewHolder>,
          view: View,
          position: Int
      ) {
        val item = this@GroupDismissFragment.adapter.data[position]

        // A deleted chat cannot be opened, so only a toast is shown and no session starts.
        if (item.groupChatDeleted) {
          showToast("已过期")
          return
        } else {
          val groupId = item.groupChat.id
          val context = requireContext()
          NimUIKit.startTeamSession(context, groupId)
          PageNavigator.navigate(context as? PageProvider, PageName.GROUP_CHAT, GroupPageParams(groupId))
        }
      }
    })
    adapter.setEmptyView(EmptyViews.create(requireContext(), "还没有已解散的局", "", true, DismissEmptyClickAction))
    // Kept hidden until the first page arrives, so the empty view is not shown before the server
    // has answered.
    requireView().findViewById<RecyclerView>(R.id.recyclerView).isVisible = false
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onPageHidden() {
    val request = ApiRequests.requestList("/match/groups/dismissed", GroupChatResponse::class)
    // A null key requests the first page. setNewData below replaces any pages already loaded.
    request.addParam(null)
    request.put("count", 10)
    request.send()
        .bindLifecycle(this)
        .subscribe {
          loadMoreKey = it.loadMoreKey
          adapter.setNewData(it.items)
          requireView().findViewById<SwipeRefreshLayout>(R.id.layRefresh).isRefreshing = false
          requireView().findViewById<RecyclerView>(R.id.recyclerView).isVisible = true
        }
  }

  override fun getTitleText(): String = requireContext().getString(R.string.my_dismiss_group)
}
