/*
 * Hosts two group-list pages in a ViewPager with a matching TabLayout, keeping the selected tab
 * and the shown page in step in both directions. Each page's adapter is watched so that its tab
 * shows a dot when a group needs attention, and the result is kept in tabDotStates. It also
 * answers event bus posts. An invite request switches the parent to its first page, and a group
 * rename updates matching rows in both lists.
 */
package app.groupchat.waiting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.base.BaseViewFragment
import app.event.InviteEvent
import app.meet.pager.MeetTabsFragment
import app.util.GradientFactory
import com.google.android.material.tabs.TabLayout
import com.ralrero.lorbevan.proto.PageName
import io.belvinor.groupdating.R
import io.belvinor.groupdating.simple.SimpleFragmentAdapter
import io.belvinor.groupdating.widget.RgViewPager
import kit.bridge.api.event.GroupDataChangeEvent
import org.greenrobot.eventbus.Subscribe

/** The group tab of the bottom page: groups being discussed (讨论中) and set to go (待参加). */
class GroupTabsFragment : BaseViewFragment() {

    /**
     * Order is tab order and page index: currentItem, onPageSelected and the dot observers index
     * this list directly. Every entry must implement GroupPage, or getAdapters throws.
     */
    private val fragments = listOf<BaseViewFragment>(
        GroupChatWaitFragment(),
        GroupParticipateFragment().apply {
            // Gives the second page a reference back to this fragment.
            pageHost = this@GroupTabsFragment
        }
    )

    /**
     * The key is the page index. Each adapter's observer writes the entries, so an entry exists
     * only after that observer has first run.
     */
    val tabDotStates = HashMap<Int, Boolean>()

    /**
     * Inflates item_tab_title with no parent and makes it the tab's custom view. It needs the
     * fragment's view, so it only works from setupViews onward.
     */
    private fun createTab(tabTitle: String): TabLayout.Tab {
        // 创建 Tab
        val tabView = LayoutInflater.from(requireContext()).inflate(R.layout.item_tab_title, null)
        val tvTabTitle: TextView = tabView.findViewById(R.id.tvTabTitle)
        tvTabTitle.text = tabTitle

        val dotView: ImageView = tabView.findViewById(R.id.ivDot)
        dotView.background = GradientFactory.createOvalDrawable()

        return requireView().findViewById<TabLayout>(R.id.tabs)
            .newTab()
            .setCustomView(tabView)
    }

    /**
     * Falls back to page 0 when there is no view or pager yet.
     */
    private val currentPage get() = fragments[view?.findViewById<RgViewPager>(R.id.vp)?.currentItem ?: 0]

    override fun getCurrentPageName(): PageName? = currentPage.getCurrentPageName()

    override fun getSourcePageName(): PageName? = currentPage.getSourcePageName()

    fun previousPage() {
        val viewPager = requireView().findViewById<RgViewPager>(R.id.vp)
        val item = viewPager.currentItem
        val preItem = item - 1
        // On the first page there is nothing before it, so nothing changes.
        if (preItem >= 0) {
            viewPager.currentItem = preItem
        }
    }

    override fun setupViews() {
        val viewPager = requireView().findViewById<RgViewPager>(R.id.vp)
        // The pager gets the same fragment instances, so tab position, page index and list index
        // all agree.
        viewPager.adapter = SimpleFragmentAdapter(childFragmentManager)
            .also {
                it.fragments.addAll(fragments)
            }

        // 创建 Tab
        val tabs = requireView().findViewById<TabLayout>(R.id.tabs)
        tabs.addTab(createTab("讨论中"))
        tabs.addTab(createTab("待参加"))

        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The two listeners call each other: selecting a tab sets the page, which selects
                // the same tab again. That second selection only reaches the empty
                // onTabReselected, so the loop stops.
                viewPager.currentItem = tab.position
                updateTabScale(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {

            override fun onPageSelected(position: Int) {
                // Keeps the tab strip in sync when the page is changed by swiping.
                tabs.getTabAt(position)
                    ?.select()
            }
        })
        // The tabs were added before the listener, so the first tab's automatic selection never
        // reached it. Scale it here once.
        tabs.getTabAt(0)?.let { updateTabScale(it) }

        // Adapters come in fragment order, so index is also the tab index. For example, a list
        // where one group has showDot true sets tabDotStates[index] to true and shows that tab's
        // dot, while an empty list hides it.
        getAdapters().forEachIndexed { index, adapter ->
            // A tab shows a dot while one of its groups waits for the user or has unread messages.
            val onDotUpdate = {
                tabDotStates[index] = adapter.data.any { it.showDot || GroupUnreadTracker.hasLatestMessage(it.latestMessage) }
                tabs.getTabAt(index)?.customView?.findViewById<View>(R.id.ivDot)?.visibility =
                    if (tabDotStates[index] == true) View.VISIBLE else View.GONE
            }
            // Only onChanged and onItemRangeChanged are handled, so inserts, removes and moves on
            // their own leave the dot as it was.
            adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {

                override fun onChanged() {
                    // 数据全量更新
                    onDotUpdate()
                }

                override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                    // 局部信息更新: a new message, "all" when GroupChatAdapter moved its row to the top
                    if (payload == "message" || payload == "all") {
                        // Other payloads, including none, never reach this call.
                        onDotUpdate()
                    }
                }
            })
        }
    }

    /** Reloads both lists (the app came back to the front, or a group was started). */
    override fun onInit() {
        // The cast throws if a page does not implement GroupPage, and pages without a view yet are
        // skipped.
        fragments.filter { it.view != null }.forEach { (it as GroupPage).loadData() }
    }

    private fun getAdapters(): List<GroupChatAdapter> {
        // Same order as fragments, so the list index equals the tab index.
        return fragments.map {
            (it as GroupPage).getAdapter()
        }
    }

    /**
     * Scales every TextView directly inside each tab's custom view: the chosen tab's text is
     * enlarged, and every other tab's is reset to 1.
     */
    fun updateTabScale(select: TabLayout.Tab) {
        val tabs = requireView().findViewById<TabLayout>(R.id.tabs)
        (0 until tabs.tabCount)
            .mapNotNull { tabs.getTabAt(it) }
            .forEach { tab ->
                (tab.customView as? ViewGroup)?.let { group ->
                    for (index in 0 until group.childCount) {
                        (group.getChildAt(index) as? TextView)?.let {
                            val isSelected = select == tab
                            // 1.3125 is 21/16, so 16sp text shows at the size of 21sp.
                            it.scaleX = if (isSelected) 1.3125F else 1F
                            it.scaleY = if (isSelected) 1.3125F else 1F
                        }
                    }
                }
            }
    }

    override fun isEventBusEnabled(): Boolean {
        // Opts this fragment into event bus delivery for its Subscribe methods.
        return true
    }

    /** The empty list's button goes to the match tab. */
    @Subscribe
    fun onEvent(event: InviteEvent) {
        (parentFragment as? MeetTabsFragment)?.selectPage(0)
    }

    @Subscribe
    fun onEvent(event: GroupDataChangeEvent) {
        // 群名称更新，全部更新
        getAdapters().forEach { adapter ->
            adapter.data.forEachIndexed { index, bean ->
                if (bean.groupChat.id == event.change.groupChatId) {
                    // Mutates the bean in place, then rebinds every row of that chat in both
                    // lists.
                    bean.groupChat.name = event.change.name
                    // notifyItemChanged with no payload triggers the full bind. The observer above
                    // then gets a null payload, so the dot is not rechecked.
                    adapter.notifyItemChanged(index)
                }
            }
        }
    }

    override fun shouldShowLoading(): Boolean = false

    /**
     * The layout must contain the ids vp and tabs used above.
     */
    override fun getLayoutRes(): Int = R.layout.fragment_tabs
}
