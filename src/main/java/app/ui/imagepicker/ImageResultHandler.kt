/*
 * Handles two activity results in the photo flow. A selection result (request code 233) sends the
 * first returned Uri to ImageCropper. A UCrop result stores the cropped file path into the slot
 * chosen by the last tap, then passes the path to callback. Results other than RESULT_OK are
 * ignored.
 */
package app.ui.imagepicker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toFile
import androidx.fragment.app.Fragment
import app.group.dialog.ImageCropper
import com.yalantis.ucrop.UCrop

class ImageResultHandler(
  val adapter: ImagePickerAdapter,
  private val act: AppCompatActivity,
  val fragment: Fragment?
) {
  val activity get() = act

  fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, callback: ((String) -> Unit)?) {
    if (resultCode != Activity.RESULT_OK) {
      return
    }
    when (requestCode) {
      // result of the image selection screen
      233 -> {
        if (data != null) {
          // Only the first selected Uri is used; a missing list or empty result does nothing.
          val uri = data.getParcelableArrayListExtra<Uri>("extra_result_selection")?.firstOrNull()
          uri?.let {
            if (fragment != null) {
              ImageCropper.startCrop(it, act, fragment)
            } else {
              ImageCropper.startCrop(it, act, null)
            }
          }
        }
      }
      UCrop.REQUEST_CROP -> {
        if (data != null) {
          val uri = UCrop.getOutput(data)
          uri?.let {
            // toFile accepts only file-scheme Uris.
            val path = it.toFile().toString()
            adapter.apply {
              var index = selectedPosition

              // Replacing a photo overwrites the tapped index. Tapping an empty slot appends
              // instead and uses the new last index, so with two photos, tapping slot 4 fills slot
              // 2.
              if (hasPhoto) {
                extraPaths[index] = path
              } else {
                extraPaths.add(path)
                index = extraPaths.size - 1
              }
              photoPaths[index] = path
              notifyItemChanged(index)
            }
            callback?.invoke(path)
          }
        }
      }
    }
  }
}
