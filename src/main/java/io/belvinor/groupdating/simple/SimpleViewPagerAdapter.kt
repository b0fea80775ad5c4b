/*
 * Pages through a list of prebuilt views, adding a page's view to the container when shown and
 * removing it when the pager drops it. The view itself is the page key, which is why
 * isViewFromObject compares the two directly.
 */
package io.belvinor.groupdating.simple

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

class SimpleViewPagerAdapter : PagerAdapter() {

    /**
     * Each entry must be a distinct view without a parent, since a view can be added to only one
     * container.
     */
    val views: ArrayList<View> = ArrayList()

    override fun getCount(): Int {
        return views.size
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(views[position])
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(views[position], ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))
        // Returning the view as the key is what lets isViewFromObject and destroyItem find it
        // again.
        return views[position]
    }
}
