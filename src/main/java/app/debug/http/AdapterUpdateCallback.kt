/*
 * Forwards DiffUtil list-update events to a RecyclerView adapter as range notifications, and
 * tracks the lowest insert position since the last reset. The adapter must be set before any event
 * arrives.
 */
package app.debug.http

import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

class AdapterUpdateCallback : ListUpdateCallback {

  lateinit var adapter: RecyclerView.Adapter<*>

  private var firstInsertPosition = -1

  fun getFirstInsertPosition() : Int {
    return firstInsertPosition
  }

  fun resetFirstInsertPosition() {
    this.firstInsertPosition = -1
  }

  override fun onInserted(position: Int, count: Int) {
    // A value of -1 means no insert yet. For example, inserts at 5 and then at 2 leave 2.
    if (firstInsertPosition == -1 || firstInsertPosition > position) {
      firstInsertPosition = position
    }
    adapter.notifyItemRangeInserted(position, count)
  }

  override fun onMoved(fromPosition: Int, toPosition: Int) {
    adapter.notifyItemMoved(fromPosition, toPosition)
  }

  override fun onRemoved(position: Int, count: Int) {
    adapter.notifyItemRangeRemoved(position, count)
  }

  override fun onChanged(position: Int, count: Int, payload: Any?) {
    adapter.notifyItemRangeChanged(position, count, payload);
  }
}
