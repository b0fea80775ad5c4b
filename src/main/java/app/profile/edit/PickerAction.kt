package app.profile.edit

import androidx.appcompat.app.AppCompatActivity
import app.group.dialog.PhotoPicker

/**
 * Add-photo (type 0) and camera (type 1) taps of the photo grid: opens the image picker for
 * request code 233, whose result EditProfileFragment hands to ImageResultHandler (crop, then
 * upload).
 */
class PickerAction(private val type: Int, private val fragment: EditProfileFragment) : () -> Unit {
    override fun invoke() {
        PhotoPicker.launch(fragment.requireActivity() as AppCompatActivity, fragment, 233)
    }
}
