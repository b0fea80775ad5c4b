/*
 * A ViewPager that can be locked, and that only pages forward by drag. The constructor lowers the
 * inherited fling thresholds through reflection. canScroll gates both touch handlers and
 * canScrollHorizontally. Touch handling returns false when the base class throws
 * IllegalArgumentException.
 */
package io.belvinor.groupdating.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import app.ext.dp2px

class RgViewPager : ViewPager {
    constructor(context: Context, attributeSet: AttributeSet? = null) : super(context, attributeSet) {
        if (!isInEditMode) {
            // 减小 ViewPager 的防误操作阀值
            viewPagerClass = RgViewPager::class.java
            // Walks up from this class to the first ancestor whose simple name is ViewPager,
            // because getDeclaredField only finds fields declared on that exact class. If no
            // ancestor matches, the value ends as null and both blocks below are skipped.
            while (viewPagerClass != null && viewPagerClass!!.simpleName != "ViewPager") {
                viewPagerClass = viewPagerClass?.superclass
            }
            // runCatching swallows a missing field or an access failure, which leaves the stock
            // threshold in place. Each field has its own block, so one failure does not skip the
            // other.
            viewPagerClass?.runCatching {
                val mFlingDistance = getDeclaredField("mFlingDistance")
                mFlingDistance.isAccessible = true
                mFlingDistance.set(this@RgViewPager, context.dp2px(5))
            }
            viewPagerClass?.runCatching {
                val mMinimumVelocity = getDeclaredField("mMinimumVelocity")
                mMinimumVelocity.isAccessible = true
                mMinimumVelocity.set(this@RgViewPager, context.dp2px(80))
            }
        }
    }

    var canScroll: Boolean = true

    // just forbid swiping to left page
    override fun canScrollHorizontally(direction: Int): Boolean {
        if (!canScroll) {
            return false
        }
        if (direction < 0) {
            return false
        }
        return super.canScrollHorizontally(direction)
    }

    var viewPagerClass: Class<*>? = null

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (!canScroll) return false
        return try {
            super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            false
        }
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if (!canScroll) return false
        return try {
            super.onTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            false
        }
    }
}
