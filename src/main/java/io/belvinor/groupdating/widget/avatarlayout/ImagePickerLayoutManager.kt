/*
 * Places the picker's items in a fixed grid of thirds of the RecyclerView's width, separated by a
 * 10dp gap, and recomputes every position on each layout pass. The grid does not scroll.
 */
package io.belvinor.groupdating.widget.avatarlayout

import android.graphics.Rect
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.HybridHelper

class ImagePickerLayoutManager : RecyclerView.LayoutManager() {

  /**
   * Drops all views and the recycler's cache, so no views are held after the RecyclerView leaves
   * the window.
   */
  override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
    removeAndRecycleAllViews(recycler)
    recycler.clear()
  }

  override fun generateDefaultLayoutParams() =
      RecyclerView.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT)

  override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
    // Pre-layout is skipped, so no predictive positions are computed for item animations.
    if (state.itemCount == 0 || state.isPreLayout) return
    detachAndScrapAttachedViews(recycler)
    repeat(state.itemCount) { index ->
      val view = recycler.getViewForPosition(index)
      addView(view)
      val pad = HybridHelper.dp2px(view.context, 10)
      val usableWidth = width - (pad * 2)
      // Example: width 1000 and pad 30 give usable 940 and itemSize 313. Item 0 then spans 0..656,
      // and item 1 spans 626..939, shifted by 60 to 686..999.
      val itemSize = usableWidth / 3
      // Item 0 fills the top-left 2x2 block, items 1 and 2 the right column, the rest the bottom row
      val rect = when (index) {
        0 -> Rect(0, 0, itemSize * 2 + pad, itemSize * 2 + pad)
        1 -> Rect(itemSize * 2, 0, itemSize * 3, itemSize)
        2 -> Rect(itemSize * 2, itemSize, itemSize * 3, itemSize * 2)
        else -> {
          val i = index % 3
          Rect(itemSize * i, itemSize * 2, itemSize * (i + 1), itemSize * 3)
        }
      }
      measureChild(
          view,
          if (index == 0) itemSize + pad else itemSize * 2 + pad,
          if (index == 0) itemSize + pad else itemSize * 2 + pad
      )
      // The offsets insert the gap between cells. Index 6 and above reuse the bottom-row slots by
      // index % 3, with no offset.
      when (index) {
        1 -> rect.offset(pad * 2, 0)
        2 -> rect.offset(pad * 2, pad)
        3 -> rect.offset(0, pad * 2)
        4 -> rect.offset(pad, pad * 2)
        5 -> rect.offset(pad * 2, pad * 2)
      }
      layoutDecorated(view, rect.left, rect.top, rect.right, rect.bottom)
      // Writing the rect size into the LayoutParams makes later measure passes give the child
      // exactly that size.
      view.layoutParams.apply {
        width = rect.width()
        height = rect.height()
      }
    }
  }
}
