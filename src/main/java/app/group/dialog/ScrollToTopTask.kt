package app.group.dialog

import androidx.recyclerview.widget.RecyclerView

/**
 * Runnable to scroll a RecyclerView to the top position.
 */
class ScrollToTopTask(
    private val recyclerView: RecyclerView
) : Runnable {
    /**
     * Animates to position 0 rather than jumping there, so it can take a while on long lists.
     */
    override fun run() {
        recyclerView.smoothScrollToPosition(0)
    }
}
