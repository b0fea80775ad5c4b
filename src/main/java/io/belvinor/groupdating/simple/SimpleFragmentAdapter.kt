/*
 * Pages through a prebuilt list of fragments; only the visible page is resumed, others stay at
 * most started.
 */
package io.belvinor.groupdating.simple

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class SimpleFragmentAdapter(fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * getItem and getCount read this list directly, so it must be filled before the pager asks for
     * pages, and changes later require notifyDataSetChanged.
     */
    val fragments: ArrayList<Fragment> = ArrayList()

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }
}
