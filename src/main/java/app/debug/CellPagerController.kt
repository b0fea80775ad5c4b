/*
 * Fills the board's ViewPager with the panels in ShortcutRegistry.cells. refreshCells rebuilds
 * each panel's view and title, reinstalls the adapter and picks a starting page; a local broadcast
 * of intent_notify_cell triggers the same rebuild. Selecting a page shows its title and makes only
 * that cell active. Until refreshCells runs, directly or through that broadcast, the pager has no
 * adapter. The receiver is registered at construction and removed when the root view detaches.
 */
package app.debug

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.debug.FloatBoard.ShortcutRegistry
import io.belvinor.android.sdk.watcher.core.R
import view.attach.AttachListener

class CellPagerController(rootView: View) {

    private val context: Context = rootView.getContext()
    private val tvTitle: TextView = rootView.findViewById(R.id.tvTitle)
    private val pager: ViewPager = rootView.findViewById(R.id.layContainerCell)

    /**
     * views and titles are parallel: index i of each belongs to cell i of ShortcutRegistry.cells.
     */
    private val views: MutableList<View> = mutableListOf()
    private val titles: MutableList<String> = mutableListOf()

    private val pagerAdapter: PagerAdapter = object : PagerAdapter() {
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Pages are prebuilt views; the view itself is the page key, matched by identity in
            // isViewFromObject.
            container.addView(views[position])
            return views[position]
        }

        // The inherited result is POSITION_UNCHANGED, so refreshCells reassigns the adapter rather
        // than relying on notifyDataSetChanged.
        override fun getItemPosition(`object`: Any): Int {
            return super.getItemPosition(`object`)
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun getCount(): Int {
            return views.size
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }
    }

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        override fun onPageScrollStateChanged(state: Int) {}
        override fun onPageSelected(position: Int) {
            tvTitle.text = titles[position]
            onCellSelected(position)
        }
    }

    /**
     * Activates the cell at position and deactivates every other one; e.g. position 1 with two
     * cells gives false, then true.
     */
    private val onCellSelected: (Int) -> Unit = { position: Int ->
        ShortcutRegistry.cells.forEachIndexed { idx, cell ->
            cell.setActive(position == idx)
        }
    }

    private val cellReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            refreshCells()
        }
    }

    private val broadcastManager = LocalBroadcastManager.getInstance(context)

    // ========================================================================== //
    // Ctor.
    // ========================================================================== //


    init {
        pager.addOnPageChangeListener(pageChangeListener)
        broadcastManager.registerReceiver(cellReceiver, IntentFilter("intent_notify_cell")) //Update cells.
        // The board's view leaves its window only when the board closes.
        rootView.addOnAttachStateChangeListener(AttachListener(null, { broadcastManager.unregisterReceiver(cellReceiver) }))
    }


    // ========================================================================== //
    // Interface.
    // ========================================================================== //


    fun refreshCells() {
        titles.clear()
        views.clear()
        ShortcutRegistry.cells.forEach {
            run {
                // Each cell builds its view against the pager before the view is read back with
                // getView.
                it.createView(pager)
                views.add(it.getView())
                titles.add(it.title())
            }
        }
        // With every page kept offscreen, the pager does not call destroyItem on pages as the user
        // swipes away.
        pager.offscreenPageLimit = pagerAdapter.count
        // Setting the adapter again makes the pager rebuild its pages from the refreshed lists.
        pager.adapter = pagerAdapter

        //Update IDX: the second page when there is one
        val nextItem = (pagerAdapter.count - 1).coerceIn(0, 1)
        pager.currentItem = nextItem
        // Invoked directly, so the title and active flags match the chosen page whether or not the
        // pager fires its own callback.
        pageChangeListener.onPageSelected(nextItem)
    }


}
