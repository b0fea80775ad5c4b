/*
 * Reports a page view for each tab page the host's pager selects.
 */
package app.meet.pager

import androidx.viewpager.widget.ViewPager
import app.track.Tracker

class PageChangeListener(private val host: MeetTabsFragment) : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
        Tracker.trackPageView(host.pages[position], null) {}
    }
}
