/*
 * Drives drag-to-reorder for ImagePickerAdapter through ItemTouchHelper. onMove swaps paths in
 * both adapter lists, notifies the move and records the step's positions. onSelectedChanged uses
 * those positions on release to refresh and call onReorderEnd, and it scales up the lifted item.
 * Slot 0 and add-photo slots never start a drag, and moves onto them are accepted without changing
 * data.
 */
package app.ui.imagepicker

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import android.view.animation.AccelerateDecelerateInterpolator
import util.ktx.swap
import io.belvinor.groupdating.widget.avatarlayout.ImagePickerRvLayout

internal class ImageDragCallback(
  private val layout: ImagePickerRvLayout,
  dragFlags: Int,
  swipeFlags: Int
) : ItemTouchHelper.SimpleCallback(dragFlags, swipeFlags) {

  /**
   * These hold only the most recent move step, not the start of the whole drag, because each
   * onMove call overwrites them.
   */
  private var dragFromPosition = 0
  private var dragToPosition = 0

  override fun onMove(rv: RecyclerView, dragged: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
    // Returning true without swapping keeps slot 0 fixed.
    if (target.adapterPosition == 0) {
      return true
    }
    dragFromPosition = dragged.adapterPosition
    dragToPosition = target.adapterPosition
    val adapter = layout.adapter
    val from = dragged.adapterPosition
    val to = target.adapterPosition
    // An empty target is still stored in dragToPosition above; the release handler then filters it
    // out by comparing with extraPaths size.
    if (adapter.getItemViewType(to) == ImagePickerAdapter.TYPE_ADD_PHOTO) {
      return true
    }
    adapter.apply {
      // Both lists are swapped at the same indices so photoPaths and extraPaths stay aligned slot
      // by slot.
      photoPaths.swap(from, to)
      extraPaths.swap(from, to)

      notifyItemMoved(from, to)
      onMoveCallback(from to to)
    }
    return true
  }

  override fun getMovementFlags(rv: RecyclerView, vh: RecyclerView.ViewHolder): Int {
    return if (vh is AddPhotoViewHolder || vh.adapterPosition == 0) {
      0
    } else {
      super.getMovementFlags(rv, vh)
    }
  }

  override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
    super.onSelectedChanged(viewHolder, actionState)
    when (actionState) {
      ItemTouchHelper.ACTION_STATE_IDLE -> {
        // On release, refreshes positions 1 through extraPaths.size and calls onReorderEnd only
        // when the last move ended on a different, filled slot.
        val fromPos = dragFromPosition
        val toPos = dragToPosition
        if (fromPos == toPos) {
          return
        }
        // A target past the last filled index means the move ended on an empty slot, so nothing is
        // refreshed.
        if (toPos > layout.adapter.extraPaths.size - 1) {
          return
        }
        // The refresh starts at 1 because slot 0 never moves.
        layout.adapter.notifyItemRangeChanged(1, layout.adapter.extraPaths.size)
        layout.adapter.onReorderEnd()
      }
      ItemTouchHelper.ACTION_STATE_DRAG -> {
        // The lifted item is scaled to 1.1 with alpha 0.9; clearView restores both when the drag
        // ends.
        viewHolder?.itemView?.animate()
          ?.alpha(0.9f)
          ?.scaleX(1.1f)
          ?.scaleY(1.1f)
          ?.setInterpolator(AccelerateDecelerateInterpolator())
          ?.start()
      }
    }
  }

  override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
  }

  override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
    super.clearView(recyclerView, viewHolder)
    viewHolder.itemView.animate()
      ?.alpha(1f)
      ?.scaleX(1f)
      ?.scaleY(1f)
      ?.start()
  }
}
