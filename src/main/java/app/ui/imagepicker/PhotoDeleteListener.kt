/*
 * Handles the slot dialog choice. Item 0 reopens the add flow through onAddClick. Any other item
 * deletes the photo at position unless it is the only one, then rebuilds photoPaths from
 * extraPaths so the remaining photos shift left with nulls after them.
 */
package app.ui.imagepicker

import android.content.DialogInterface
import app.ext.showToast

internal class PhotoDeleteListener(
  private val adapter: ImagePickerAdapter,
  private val position: Int
) : DialogInterface.OnClickListener {

  override fun onClick(dialog: DialogInterface?, which: Int) {
    if (which == 0) {
      adapter.onAddClick()
    } else {
      if (adapter.extraPaths.size == 1) {
        showToast("删除失败，照片数量至少一个")
        return
      }

      adapter.extraPaths.removeAt(position)
      adapter.photoPaths[position] = null

      adapter.photoPaths.indices.forEach {
        adapter.photoPaths[it] = adapter.extraPaths.getOrNull(it)
      }

      // With four photos and deletion at 1, extraPaths drops to 3 and slots 1 through 3 are
      // refreshed, covering the shifted photos and the newly emptied slot.
      adapter.notifyItemRangeChanged(position, adapter.extraPaths.size - position + 1)
      adapter.onDeleteCallback(position)
    }
  }
}
