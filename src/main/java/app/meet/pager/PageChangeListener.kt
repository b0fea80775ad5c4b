package app.meet.pager

import androidx.viewpager.widget.ViewPager
import app.ktx.trackPage
import app.track.PageNameProvider

class PageChangeListener(private val host: MeetTabsFragment) : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
        trackPage(host.pages[position] as PageNameProvider)
    }
}
