/*
 * Backs a grid of FOOTER_PHOTO_COUNT photo slots. photoPaths holds one entry per slot, null when
 * empty, and extraPaths holds only the filled paths in slot order; the drag, delete and result
 * classes keep the two aligned. A tap records selectedPosition and hasPhoto, then either calls
 * onAddClick for an empty slot or shows a dialog handled by PhotoDeleteListener.
 * ImageResultHandler reads those two fields to place the cropped image.
 */
package app.ui.imagepicker

import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding3.view.clicks
import app.ext.loadImage
import io.belvinor.groupdating.R
import io.belvinor.groupdating.widget.RoundedImageView

class ImagePickerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  var selectedPosition = 0
  var hasPhoto = false

  companion object {
    const val TYPE_ADD_PHOTO = 0
    const val TYPE_PHOTO = 1
    const val FOOTER_PHOTO_COUNT = 6
  }

  /**
   * Six fixed slots, where null marks an empty slot. Null slots report TYPE_ADD_PHOTO and filled
   * slots report TYPE_PHOTO.
   */
  val photoPaths = arrayListOf<String?>().apply {
    repeat(FOOTER_PHOTO_COUNT) { add(null) }
  }

  /**
   * Its size is the photo count, and entry i matches photoPaths[i] for every filled slot.
   */
  val extraPaths = arrayListOf<String>()

  @Suppress("MemberVisibilityCanBePrivate")
  override fun getItemCount() = photoPaths.size

  override fun getItemViewType(position: Int): Int {
    return if (photoPaths.getOrNull(position) == null) {
      TYPE_ADD_PHOTO
    } else {
      TYPE_PHOTO
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // Only filled slots have a path, and their view type creates a PhotoViewHolder.
    photoPaths[position]?.let {
      (holder as PhotoViewHolder).itemView.findViewById<RoundedImageView>(R.id.ivPic).loadImage(it)
    }

    val canAdd = getItemViewType(position) == TYPE_ADD_PHOTO
    val context = holder.itemView.context

    //click
    holder.itemView.clicks().subscribe {
      //added path or null
      val path: String? = photoPaths.getOrNull(position)
      selectedPosition = position
      hasPhoto = path != null
      if (canAdd) {
        onAddClick()
      } else {
        // The first item is always offered and the second only for slots other than 0.
        // PhotoDeleteListener treats item 0 as replace and any other item as delete.
        val actions = arrayListOf("相册")
        if (position != 0) {
          actions.add("删除")
        }

        AlertDialog.Builder(context)
          .setItems(actions.toTypedArray(), PhotoDeleteListener(this, position))
          .show()
      }
    }

    // The add icon shows only on empty slots.
    holder.itemView.findViewById<ImageView>(R.id.ivIcon).visibility =
      if (canAdd) View.VISIBLE else View.GONE
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return if (viewType == TYPE_ADD_PHOTO) {
      AddPhotoViewHolder(parent)
    } else {
      PhotoViewHolder(parent)
    }
  }

  /**
   * Callbacks default to no-ops until the owner assigns them.
   */
  var onAddClick: () -> Unit = {}
  var onDeleteCallback: (Int) -> Unit = {}
  var onMoveCallback: (Pair<Int, Int>) -> Unit = {}
  var onReorderEnd: () -> Unit = {}
}
