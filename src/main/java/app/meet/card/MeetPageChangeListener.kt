package app.meet.card

import androidx.viewpager2.widget.ViewPager2
import app.track.Tracker

class MeetPageChangeListener(private val fragment: MeetFragment) :
  ViewPager2.OnPageChangeCallback() {

  /**
   * An out-of-range position reports an empty id instead of throwing.
   */
  override fun onPageSelected(position: Int) {
    // reaching the last page asks the fragment for more users
    if (position == fragment.users.size - 1) fragment.onInit()

    Tracker.trackView("meet_show", fragment,
      config = ContentRequestAction(fragment.users.getOrNull(position)?.id.orEmpty()))
  }
}
