package app.groupchat.waiting

import app.base.BaseViewFragment
import app.event.InviteEvent
import app.meet.pager.MeetTabsFragment
import com.ralrero.lorbevan.proto.PageName
import io.belvinor.groupdating.R
import org.greenrobot.eventbus.Subscribe

/**
 * The group tab of the bottom page: hosts the list of groups being discussed. The older twin is
 * business/main/group/GroupMainFragment, whose "to participate" list has no current page.
 */
class GroupTabsFragment : BaseViewFragment() {

  private val page = GroupChatWaitFragment()

  override fun getLayoutRes(): Int = R.layout.fragment_group_tabs

  override fun shouldShowLoading(): Boolean = false

  override fun isEventBusEnabled(): Boolean = true

  override fun getCurrentPageName(): PageName? = page.getCurrentPageName()

  override fun getSourcePageName(): PageName? = page.getSourcePageName()

  override fun setupViews() {
    childFragmentManager.beginTransaction().replace(R.id.layGroupPage, page).commitNow()
  }

  /** Reloads the list when the app comes back to the front. */
  override fun onInit() {
    if (page.view != null) page.loadData()
  }

  /** The empty list's button goes to the match tab. */
  @Subscribe
  fun onEvent(event: InviteEvent) {
    (parentFragment as? MeetTabsFragment)?.selectPage(0)
  }
}
