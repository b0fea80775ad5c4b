/*
 * Forwards each DiffUtil list change to the matching adapter notification. It also records the
 * lowest position inserted during an update, with -1 meaning none.
 */
package io.belvinor.android.sdk.watcher.core.view

import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

class BaseUpdateCallback : ListUpdateCallback {

    /**
     * Must be set before any update is dispatched.
     */
    lateinit var adapter: RecyclerView.Adapter<*>

    var firstInsertedPosition = -1

    override fun onChanged(position: Int, count: Int, payload: Any?) {
        adapter.notifyItemRangeChanged(position, count, payload)
    }

    override fun onInserted(position: Int, count: Int) {
        // Remember the lowest inserted position.
        if (firstInsertedPosition == -1 || firstInsertedPosition > position) {
            // For example, inserts at 5 and then at 2 leave 2.
            firstInsertedPosition = position
        }

        adapter.notifyItemRangeInserted(position, count)
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        adapter.notifyItemMoved(fromPosition, toPosition)
    }

    override fun onRemoved(position: Int, count: Int) {
        adapter.notifyItemRangeRemoved(position, count)
    }
}
