package io.belvinor.groupdating.business.main.group

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.ralrero.lorbevan.proto.PageName
import common.core.event.group.GroupNameEvent
import common.core.event.group.RefreshEvent
import common.core.view.util.TabColors
import common.core.view.util.ViewUtil
import ext.core.android.util.dp
import ext.core.android.util.pageSelected
import io.belvinor.groupdating.R
import io.belvinor.groupdating.base.BaseFragment
import io.belvinor.groupdating.drawable.IndicatorDrawable
import io.belvinor.groupdating.page.PagerController
import io.belvinor.groupdating.simple.SimpleFragmentAdapter
import io.belvinor.groupdating.widget.RgViewPager
import org.greenrobot.eventbus.Subscribe

class GroupMainFragment : BaseFragment(), PagerController {

    /**
     * Order is tab order and page index: currentItem, onPageSelected and the dot observers index
     * this list directly. Every entry must implement IGroupPage, or getAdapters throws.
     */
    private val fragments = listOf<BaseFragment>(
        GroupDiscussFragment(),
        GroupParticipateFragment().apply {
            pageHost = this@GroupMainFragment
        }
    )

    val tabDotStates = HashMap<Int, Boolean>()

    private fun createTab(tabTitle: String): TabLayout.Tab {
        // 创建 Tab
        val tabView = ViewUtil.inflateAsRoot(requireContext(), R.layout.item_tab_title)
        val tvTabTitle: TextView = tabView.findViewById(R.id.tvTabTitle)
        tvTabTitle.text = tabTitle

        val dotView: ImageView = tabView.findViewById(R.id.ivDot)
        dotView.background = TabColors.dotDrawable()

        return requireView().findViewById<TabLayout>(R.id.tabs)
            .newTab()
            .setCustomView(tabView)
    }

    override fun getPageName(): PageName {
        val tabs = requireView().findViewById<RgViewPager>(R.id.vp)
        // currentItem indexes fragments directly, so the adapter must hold the same list in the
        // same order.
        val fragment = fragments[tabs.currentItem]
        return fragment.getPageName()
    }

    override fun getParentPageName(): PageName {
        val tabs = requireView().findViewById<RgViewPager>(R.id.vp)
        val fragment = fragments[tabs.currentItem]
        return fragment.getParentPageName()
    }

    override fun nextPage() {
        val viewPager = requireView().findViewById<RgViewPager>(R.id.vp)
        val item = viewPager.currentItem
        val nextItem = item + 1
        // Stops at the last page instead of wrapping.
        if (nextItem < viewPager.childCount) {
            viewPager.currentItem = nextItem
        }
    }

    override fun previousPage() {
        val viewPager = requireView().findViewById<RgViewPager>(R.id.vp)
        val item = viewPager.currentItem
        val preItem = item - 1
        if (preItem >= 0) {
            viewPager.currentItem = preItem
        }
    }

    override fun onInitView() {
        val viewPager = requireView().findViewById<RgViewPager>(R.id.vp)
        viewPager.adapter = SimpleFragmentAdapter(childFragmentManager)
            .also {
                it.fragments.addAll(fragments)
            }

        // 创建 Tab
        val tabs = requireView().findViewById<TabLayout>(R.id.tabs)
        tabs.addTab(createTab("讨论中"))
        tabs.addTab(createTab("待参加"))

        // 设置 Indicator
        val indicator = IndicatorDrawable(2, requireActivity().dp(30), TabColors.colors)
        requireView().findViewById<View>(R.id.indicator)
            .background = indicator

        tabs.getTabAt(0)
            ?.view
            ?.apply {
                // Deferred with post so it runs on a later main-thread pass, after the tabs just
                // added are attached.
                post(TabViewPostAction(this, this@GroupMainFragment))
            }

        // 设置 Indicator 滚动效果
        tabs.addOnTabSelectedListener(TabSelectedListener(this@GroupMainFragment))
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Fractional tab position, e.g. halfway from tab 0 to tab 1 gives 0.5.
                indicator.offset = position + positionOffset
                indicator.invalidateSelf()
            }

            override fun onPageSelected(position: Int) {
                // Keeps the tab strip in sync when the page is changed by swiping.
                tabs.getTabAt(position)
                    ?.select()
                fragments[position].pageSelected()
            }
        })
        // The tabs were added before the listener, so the first tab's automatic selection never
        // reached it. Scale it here once.
        tabs.getTabAt(0)?.let { updateTabScale(it) }

        getAdapters().forEachIndexed { index, adapter ->
            val onDotUpdate = TabDotObserver(adapter, index, this@GroupMainFragment)
            adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {

                override fun onChanged() {
                    // 数据全量更新
                    onDotUpdate()
                }

                override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                    // 局部信息更新
                    if (payload == "message") {
                        onDotUpdate()
                    }
                }
            })
        }
    }

    override fun onPageHidden() {
        fragments.forEach { it.onPageHidden() }
    }

    private fun getAdapters(): List<GroupAdapter> {
        return fragments.map {
            (it as IGroupPage).getAdapter()
        }
    }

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
        return true
    }

    @Subscribe
    fun onEvent(event: RefreshEvent) {
        // Runs each page's onPageHidden. In GroupParticipateFragment that reloads the first page.
        fragments.forEach { it.onPageHidden() }
    }

    @Subscribe
    fun onEvent(event: GroupNameEvent) {
        // 群名称更新，全部更新
        getAdapters().forEach { adapter ->
            adapter.data.forEachIndexed { index, bean ->
                if (bean.groupChat.id == event.source.groupChatId) {
                    // Mutates the bean in place, then rebinds every row of that chat in both
                    // lists.
                    bean.groupChat.name = event.source.name
                    adapter.notifyItemChanged(index)
                }
            }
        }
    }

    override fun isImmersiveEnabled(): Boolean {
        return false
    }

    override fun getLayoutId(): Int = R.layout.fragment_tabs
}
