/*
 * Registered on a ViewPager2; after every page change it makes the sheet look up its scrolling
 * child again.
 */
package app.sheet

import androidx.viewpager2.widget.ViewPager2
import com.imxie.exvpbs.ViewPagerBottomSheetBehavior

/** Lets the sheet follow the scrolling view of the page now shown in the pager. */
class BottomSheetPageSync(
  private val viewPager: ViewPager2,
  private val behavior: ViewPagerBottomSheetBehavior<*>
) : ViewPager2.OnPageChangeCallback() {
  override fun onPageSelected(position: Int) {
    // Posted so that the new page is laid out before the behavior searches it.
    viewPager.post { behavior.invalidateScrollingChild() }
  }
}
