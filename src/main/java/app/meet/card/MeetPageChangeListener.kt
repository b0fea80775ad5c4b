package app.meet.card

import androidx.viewpager2.widget.ViewPager2
import app.ext.trackShow

class MeetPageChangeListener(private val fragment: MeetFragment) :
  ViewPager2.OnPageChangeCallback() {

  /**
   * An out-of-range position reports an empty id instead of throwing.
   */
  override fun onPageSelected(position: Int) {
    // reaching the last page asks the fragment for more users
    if (position == fragment.users.size - 1) fragment.onInit()

    fragment.trackShow("meet_show",
      PageShowEvent(fragment.users.getOrNull(position)?.id.orEmpty()))
  }
}
