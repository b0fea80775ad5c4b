/*
 * Supplies the meet pager with one ProfileCardFragment per entry in the fragment's users list,
 * which it reads live each time it is asked.
 */
package app.meet.card

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class MeetPagerAdapter(
  private val fragment: MeetFragment,
  fm: FragmentManager,
  lifecycle: Lifecycle
) :
  FragmentStateAdapter(fm, lifecycle) {
  override fun getItemCount(): Int {
    return fragment.users.size
  }

  override fun createFragment(position: Int) = ProfileCardFragment.create(fragment.users[position], false)
}
