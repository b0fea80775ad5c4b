package app.groupchat.waiting

import android.view.View
import app.lorbevan.RefConfigurer
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import app.base.BaseViewFragment
import app.track.PageNameProvider
import app.track.Tracker
import app.group.dialog.MessageCardFactory
import com.netease.nim.uikit.api.NimUIKit
import com.ralrero.lorbevan.proto.PageName
import app.http.Http
import belvinor.android.data.response.GroupChatResponse
import io.belvinor.groupdating.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.fragment_group_chat_wait.*
import app.common.core.AppEventBus
import app.event.InviteEvent
import app.util.bindLoadMoreKey
import app.ext.bindLifecycle
import app.ext.dpToPx
import util.ktx.listen
import app.ext.safeDispose
import java.util.concurrent.TimeUnit

class GroupChatWaitFragment : BaseViewFragment(), GroupPage {
  private val adapter = GroupChatAdapter()
  private val countDownScheduler = CountDownScheduler(adapter)
  /**
   * Starts non-null so load-more is not ended before the first response arrives. Null means there
   * are no more pages.
   */
  private var loadMoreKey: Any? = Any()

  override fun onPause() {
    super.onPause()
    // The countdown does not tick while the page is paused.
    countDownScheduler.timerDisposable.safeDispose()
  }

  override fun getAdapter(): GroupChatAdapter = adapter

  override fun onResume() {
    super.onResume()

    // Disposes the previous timer first so repeated resumes never leave two timers running.
    countDownScheduler.timerDisposable.safeDispose()
    // Adapter notifications must run on the main thread. The first tick comes after one second.
    countDownScheduler.timerDisposable =
        Observable.interval(1, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .subscribe(CountDownTick(countDownScheduler))
  }

  override fun setupViews() {
    recyclerView.adapter = adapter
    recyclerView.setPadding(
        recyclerView.paddingLeft, requireActivity().dpToPx(10),
        recyclerView.paddingRight, requireActivity().dpToPx(50))
    adapter.loadMoreModule.setOnLoadMoreListener {
      // A null key from the server marks the last page.
      if (loadMoreKey == null) {
        adapter.loadMoreModule.loadMoreEnd(true)
        return@setOnLoadMoreListener
      }
      val request = Http.get("/match/groups/to_discuss", GroupChatResponse::class)
      request.bindLoadMoreKey(loadMoreKey)
      request.toObservable()
          .bindLifecycle(this).subscribe({ response ->
            loadMoreKey = response.loadMoreKey
            adapter.addData(response.items)
            adapter.loadMoreModule.loadMoreComplete()
          }, { adapter.loadMoreModule.loadMoreFail() })
    }
    adapter.loadMoreModule.isEnableLoadMore = true
    adapter.setEmptyView(MessageCardFactory.createMessageView(requireContext(),
        "还没有讨论中的局\n试试邀请Ta一起组局", "去邀请", false, InviteEmptyAction))
    adapter.setOnItemClickListener(ItemClickListener(adapter))
    loadData()
    layRefresh.setOnRefreshListener {
      loadData()
    }
    // Live messages move their chat to the top of the list.
    GroupUnreadTracker.messageUpdates.listen {
      adapter.updateLatestMessage(it)
    }
  }


  override fun getLayoutRes(): Int = R.layout.fragment_group_chat_wait

  override fun shouldShowLoading(): Boolean = false

  override fun getCurrentPageName(): PageName? = PageName.MEET_WAIT

  override fun getSourcePageName(): PageName? = PageName.MEET_WAIT

  override fun loadData() {
    val request = Http.get("/match/groups/to_discuss", GroupChatResponse::class)
    // A null key requests the first page, and setNewData replaces the whole list.
    request.bindLoadMoreKey(null)
    request.toObservable()
        .bindLifecycle(this).subscribe({ response ->
          loadMoreKey = response.loadMoreKey
          adapter.setNewData(response.items)

          adapter.loadMoreModule.loadMoreComplete()
          layRefresh.isRefreshing = false
        }, { layRefresh.isRefreshing = false })
  }

  /** Clears the unread state, repaints only the message views, then opens the team session. */
  class ItemClickListener(private val adapter: GroupChatAdapter) : OnItemClickListener {
    override fun onItemClick(a: BaseQuickAdapter<*, *>, view: View, position: Int) {
      val id = adapter.data[position].groupChat.id
      GroupUnreadTracker.clear(id)
      adapter.notifyItemChanged(position + adapter.headerLayoutCount, "message")
      view.context.run {
        NimUIKit.startTeamSession(this, id)
        Tracker.trackPageView(this as? PageNameProvider, PageName.GROUP_CHAT, RefConfigurer(id))
      }
    }
  }

  /**
   * Tapping the empty view posts an InviteEvent.
   */
  object InviteEmptyAction : () -> Unit {
    override fun invoke() {
      AppEventBus.post(InviteEvent())
    }
  }
}
