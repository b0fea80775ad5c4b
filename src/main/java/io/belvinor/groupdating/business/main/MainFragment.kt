/*
 * Hosts the match page and the group page in a view pager inset below the status bar, and takes
 * its page names from whichever child is current. The newly selected child is told of its
 * selection. Each time the app returns to the foreground, every child gets onPageShow through a
 * listener that is removed when the view lifecycle is destroyed.
 */
package io.belvinor.groupdating.business.main

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.ralrero.lorbevan.proto.PageName
import com.common.android.ext.notifyPageSelected
import io.belvinor.groupdating.R
import io.belvinor.groupdating.base.BaseFragment
import io.belvinor.groupdating.business.main.group.GroupMainFragment
import io.belvinor.groupdating.business.main.match.MatchFragment
import io.belvinor.groupdating.simple.SimpleFragmentAdapter
import kotlinx.android.synthetic.main.fragment_main.*
import lib.android.ui.util.StatusBarUtils

class MainFragment : BaseFragment() {

    private val fragments = listOf<BaseFragment>(
            MatchFragment(),
            GroupMainFragment()
    )

    /**
     * Read through vp, so these only work once the view exists, and they follow the current item.
     */
    override val parentPageName: PageName
        get() = fragments[vp.currentItem].parentPageName

    override val pageName: PageName
        get() = fragments[vp.currentItem].pageName

    override val isImmersiveEnabled: Boolean
        get() = false

    override val layoutId: Int
        get() = R.layout.fragment_main

    override fun onInitView() {
        // Only the top padding is replaced, with the status bar height; the other three sides keep
        // their values.
        vp.setPadding(vp.paddingLeft,
                StatusBarUtils.getStatusBarHeight(),
                vp.paddingRight,
                vp.paddingBottom)
        val adapter = SimpleFragmentAdapter(childFragmentManager)
        adapter.fragments.addAll(fragments)
        vp.adapter = adapter
        vp.canScroll = false
        vp.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // position indexes the same list added to the adapter, so 0 is MatchFragment and 1
                // is GroupMainFragment.
                fragments[position].notifyPageSelected()
            }
        })
        val listener = object : Utils.OnAppStatusChangedListener {
            override fun onForeground(activity: Activity) {
                fragments.forEach {
                    it.onPageShow()
                }
            }

            override fun onBackground(activity: Activity) {
            }
        }
        AppUtils.registerAppStatusChangedListener(listener)
        // onInitView registers a new listener for each view, so removing it on view destroy keeps
        // recreated views from piling up listeners that still call the old fragments.
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                AppUtils.unregisterAppStatusChangedListener(listener)
            }
        })
    }

}
