/*
 * Hosts two tab pages in a pager that cannot be swiped, and reports page names from whichever page
 * is current. setupViews fills the adapter with the same page instances, registers the tracking
 * listener and applies any page chosen before the view existed. It also registers an app-wide
 * listener that re-runs onInit on every page whenever an activity starts and the user is
 * initialized. That listener is removed when the view's lifecycle is destroyed.
 */
package app.meet.pager

import android.app.Activity
import androidx.core.view.updatePadding
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.base.BaseViewFragment
import io.belvinor.groupdating.simple.SimpleFragmentAdapter
import app.lifecycle.ActivityLifecycleListener
import app.lifecycle.AppLifecycleMonitor
import app.invite.activities.MatchFragment
import app.groupchat.waiting.GroupTabsFragment
import app.settings.store.UserStore
import app.util.DisplayUtils
import com.ralrero.lorbevan.proto.PageName
import io.belvinor.groupdating.R
import io.belvinor.groupdating.widget.RgViewPager

class MeetTabsFragment : BaseViewFragment() {

    override fun getSourcePageName(): PageName? {
            // Before the view exists vp is null, so the first page answers.
            val currentItem = this.vp?.currentItem ?: 0
            return pages[currentItem].getSourcePageName()
        }

    override fun getCurrentPageName(): PageName? {
            val currentItem = this.vp?.currentItem ?: 0
            return pages[currentItem].getCurrentPageName()
        }

    private var pendingPage = 0

    /**
     * Created once per fragment instance and shared with the adapter and PageChangeListener by
     * index.
     */
    val pages: List<BaseViewFragment> = listOf(MatchFragment(), GroupTabsFragment())

    override fun getLayoutRes(): Int =
            R.layout.fragment_meet_tabs

    override fun shouldShowLoading(): Boolean =
            false

    private val vp
        get() = view?.findViewById<RgViewPager>(R.id.vp)

    override fun setupViews() {
        vp!!.updatePadding(top = DisplayUtils.getStatusBarHeight())
        vp!!.adapter = SimpleFragmentAdapter(childFragmentManager).apply {
            fragments.addAll(pages)
        }
        vp!!.canScroll = false
        vp!!.addOnPageChangeListener(PageChangeListener(this))
        // Applies a selectPage call made before the view was created.
        vp!!.currentItem = pendingPage

        val listener = object : ActivityLifecycleListener {
            override fun onActivityStarted(activity: Activity) {
                if (UserStore.userInitialized) {
                    pages.forEach { it.onInit() }
                }
            }

            override fun onActivityStopped(activity: Activity) {}
        }
        AppLifecycleMonitor.instance.listeners.add(listener)
        // Removal follows the view's lifecycle, matching the registration made each time the view
        // is set up.
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                AppLifecycleMonitor.instance.listeners.remove(listener)
            }
        })
    }

    /** Told of the page that each [selectPage] shows. */
    var onPageSelected: (Int) -> Unit = {}

    fun selectPage(position: Int) {
        // The callback runs even when the view is absent and the page is only stored.
        onPageSelected(position)
        if (vp != null) {
            vp!!.setCurrentItem(position, true)
        } else {
            pendingPage = position
        }
    }
}
