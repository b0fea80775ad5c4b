/*
 * There is one instance per grid event, chosen by type. Invoking it either saves the profile or
 * opens the picker, with the fragment as the result receiver.
 */
package app.profile.edit

import androidx.appcompat.app.AppCompatActivity
import app.group.dialog.PhotoPicker

/**
 * The photo grid's add-photo tap (type 0) opens the image picker for request code 233, whose
 * result EditProfileFragment hands to ImageResultHandler (crop, then upload). Its drop after a
 * drag (type 1) saves the order PictureSwapHandler gave the photos with the profile update.
 */
class PickerAction(private val type: Int, private val fragment: EditProfileFragment) : () -> Unit {
    override fun invoke() {
        // Every type other than 1 falls through to the picker.
        if (type == 1) return EditProfileFragment.refreshUser(fragment)
        PhotoPicker.launch(fragment.requireActivity() as AppCompatActivity, fragment, 233)
    }
}
