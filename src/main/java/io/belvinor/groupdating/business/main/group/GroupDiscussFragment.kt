/*
 * Shows groups under discussion fetched from "/match/groups/to_discuss", paged by a loadMoreKey
 * that each response returns. onInitView sets up the list, load-more, empty view and clicks, then
 * loads the first page through onPageHidden, which pull-to-refresh also calls. While the fragment
 * is resumed, a one-second main-thread interval drives the AutoRefresher built on the adapter, and
 * onPause disposes it. Latest messages from MessageHelper update rows as they arrive. Tapping a
 * row marks it read, repaints it and opens the group's team session.
 */
package io.belvinor.groupdating.business.main.group

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.util.ext.addParam
import com.common.util.ext.bindLifecycle
import com.common.util.ext.dispose
import com.common.util.ext.dp
import com.common.util.ext.subscribeEvents
import com.netease.nim.uikit.api.NimUIKit
import com.ralrero.lorbevan.proto.PageName
import belvinor.android.data.response.GroupChatResponse
import io.core.app.GroupPageParams
import io.core.app.business.group.list.AutoRefresher
import io.core.app.business.group.list.DiscussPage
import io.core.app.business.group.list.MessageHelper
import io.core.app.business.group.list.RefreshTick
import io.core.app.page.PageNavigator
import io.core.app.page.PageProvider
import io.core.app.widget.EmptyViews
import io.core.data.api.ApiRequests
import io.belvinor.groupdating.R
import io.belvinor.groupdating.base.BaseFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import lib.app.action.main.GroupEvent
import lib.app.event.AppEvents

class GroupDiscussFragment : BaseFragment(), DiscussPage {

  override val adapter = GroupAdapter()
  private val autoRefresher = AutoRefresher(adapter)
  /**
   * This non-null placeholder means more pages may exist. A null key from a response makes the
   * load-more listener call loadMoreEnd and send no request.
   */
  private var loadMoreKey: Any? = Any()

  override fun getPageName() = PageName.MEET_WAIT

  override fun getParentPageName() = PageName.MEET_WAIT

  override fun isTrackEnabled() = false

  override fun getLayoutId() = R.layout.fragment_group_status

  override fun onInitView() {
    requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    requireView().findViewById<RecyclerView>(R.id.recyclerView).run {
      setPadding(
          paddingLeft, requireActivity().dp(10), paddingRight, requireActivity().dp(50)
      )
    }
    adapter.loadMoreModule?.run {
      setOnLoadMoreListener(object : OnLoadMoreListener {
        override fun onLoadMore() {
          if (loadMoreKey == null) {
            adapter.loadMoreModule?.loadMoreEnd(true)
          } else {
            val request = ApiRequests.requestList("/match/groups/to_discuss", GroupChatResponse::class)
            // The stored key tells the server which page comes next.
            request.addParam(loadMoreKey)
            request.send()
                .bindLifecycle(this@GroupDiscussFragment)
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
    // The empty view's button posts a GroupEvent through AppEvents.
    adapter.setEmptyView(
        EmptyViews.create(
            requireContext(), "还没有讨论中的局\n试试邀请Ta一起组局", "去邀请", false
        ) { AppEvents.post(GroupEvent()) }
    )
    adapter.setOnItemClickListener(object : OnItemClickListener {
      override fun onItemClick(
          adapter: BaseQuickAdapter<Any, BaseViewHolder>,
          view: View,
          position: Int
      ) {
        val groupId = this@GroupDiscussFragment.adapter.data[position].groupChat.id

        // mark as read

        MessageHelper.markRead(groupId)
        // Repaints the row with the "message" payload so the read mark set just above shows at
        // once.
        this@GroupDiscussFragment.adapter.notifyItemChanged(position, "message")

        // navigate

        val context = requireContext()
        NimUIKit.startTeamSession(context, groupId)
        // Runs after the session starts. If the context is not a PageProvider, the safe cast
        // passes null.
        PageNavigator.navigate(context as? PageProvider, PageName.GROUP_CHAT, GroupPageParams(groupId))
      }
    })
    // Loads the first page when the view is created.
    onPageHidden()
    requireView().findViewById<SwipeRefreshLayout>(R.id.layRefresh)
        .setOnRefreshListener { onPageHidden() }
    // Each emitted message is passed to the adapter, which updates the latest message shown.
    MessageHelper.messages.subscribeEvents { adapter.updateLatestMessage(it) }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onResume() {
    super.onResume()
    // Disposes any earlier ticker first, so repeated resumes never leave two intervals running.
    dispose(autoRefresher.disposable)
    // The first tick comes after one second and then one comes every second on the main thread.
    // Each tick is handled by RefreshTick for the AutoRefresher.
    autoRefresher.disposable = Observable.interval(1L, 1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
        .subscribe(RefreshTick(autoRefresher))
  }

  override fun onPause() {
    super.onPause()
    // Stops the ticker while the page is paused.
    dispose(autoRefresher.disposable)
  }

  override fun onPageHidden() {
    val request = ApiRequests.requestList("/match/groups/to_discuss", GroupChatResponse::class)
    // A null key asks for the first page.
    request.addParam(null)
    request.send()
        .bindLifecycle(this)
        .subscribe {
          loadMoreKey = it.loadMoreKey
          // Replaces the list instead of appending, so a refresh drops older pages.
          adapter.setNewData(it.items)
          // Re-arms load-more after a refresh.
          adapter.loadMoreModule?.loadMoreComplete()
          requireView().findViewById<SwipeRefreshLayout>(R.id.layRefresh).isRefreshing = false
        }
  }
}
