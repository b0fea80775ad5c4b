/*
 * Shows the registered Cells as pages of a ViewPager, with a title above it. A local broadcast
 * with action intent_notify_cell rebuilds the page and title lists from Cells.cells, reattaches
 * the adapter and selects a page. Selecting a page, by swiping or after a rebuild, sets the title
 * and tells every cell whether it is the selected one. The receiver is registered on construction
 * and unregistered when the view detaches, so the pager has no adapter and shows nothing until the
 * first broadcast.
 */
package io.belvinor.android.sdk.watcher.core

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

import lib.common.android.sdk.watcher.board.Cells
import lib.common.android.sdk.watcher.board.cell.Cell
import view.attach.AttachListener

import kotlin.ranges.coerceIn

internal class FloatBoardPagerHelper(view: View) {

    private val cellPager: ViewPager
    private val titleView: TextView = view.findViewById(R.id.tvTitle)

    private val context: Context = view.context

    /**
     * pages and titles are parallel lists indexed by pager position, and refreshCells fills both
     * together.
     */
    private val pages: MutableList<View> = mutableListOf()

    private val titles: MutableList<String> = mutableListOf()

    private val pagerAdapter: PagerAdapter = object : PagerAdapter() {
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // instantiateItem returns the page view itself as the key, so identity ties each key
            // to its view.
            return view === obj
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            container.addView(pages[position])
            return pages[position]
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        override fun getItemPosition(obj: Any): Int {
            return super.getItemPosition(obj)
        }

        override fun getCount(): Int {
            return pages.size
        }
    }

    /**
     * Marks only the cell at the given index as selected and every other cell as unselected.
     */
    private val cellSelector: (Int) -> Unit = { pos ->
        Cells.cells.forEachIndexed { i, cell: Cell ->
            cell.selected(pos == i)
        }
    }

    private val pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            titleView.text = titles[position]
            cellSelector.invoke(position)
        }
    }

    private val notifyReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            refreshCells()
        }
    }

    private val broadcastManager: LocalBroadcastManager = LocalBroadcastManager.getInstance(context)

    init {
        cellPager = view.findViewById<ViewPager>(R.id.layContainerCell).apply {
            addOnPageChangeListener(pageChangeListener)
        }
        broadcastManager.registerReceiver(notifyReceiver, IntentFilter("intent_notify_cell"))
        // Released once the board's view leaves its window.
        view.addOnAttachStateChangeListener(AttachListener(null, { broadcastManager.unregisterReceiver(notifyReceiver) }))
    }

    private fun refreshCells() {
        this.titles.clear()
        this.pages.clear()

        for (cell in Cells.cells) {
            // Each cell is attached to the pager before its root view and title are read.
            cell.attach(cellPager)
            pages.add(cell.root())
            titles.add(cell.title())
        }

        // Keeps all pages alive offscreen, so no page view is removed and re-added while swiping
        // between them.
        cellPager.offscreenPageLimit = pagerAdapter.count
        cellPager.adapter = pagerAdapter
        // With two or more pages this selects index 1, with one page index 0; for example, 3 cells
        // give count 3 and position 1.
        val position = (pagerAdapter.count - 1).coerceIn(0, 1)
        cellPager.currentItem = position
        // Called directly so the title and selected cell match the chosen page right after a
        // refresh, not only after a swipe; with no page there is no title to show.
        if (pages.isNotEmpty()) pageChangeListener.onPageSelected(position)
    }
}
