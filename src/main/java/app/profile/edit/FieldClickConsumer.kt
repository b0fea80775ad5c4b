/*
 * Connects a tap stream to the field editor. Each instance is fixed to one row by type when it is
 * built. On every emitted item it looks that row up in the fragment's current view and passes the
 * row, with the editor's field key, to the launcher.
 */
package app.profile.edit

import io.belvinor.groupdating.R
import io.belvinor.groupdating.widget.ProfileItemLayout
import io.reactivex.functions.Consumer

/**
 * Taps on the name (0), height (1) and job (2) rows: marks the row visited (height flag 1, job
 * flag 8) and edits its value in EditProfileFieldFragment through [launcher].
 */
class FieldClickConsumer<T>(
    private val type: Int,
    private val fragment: EditProfileFragment,
    private val launcher: ProfileFieldLauncher
) : Consumer<T> {
    /**
     * The emitted item itself is ignored, and an unknown type does nothing. requireView throws
     * when the fragment has no view, so taps must arrive while it is shown.
     */
    override fun accept(t: T) {
        val view = fragment.requireView()
        when (type) {
            0 -> launcher(view.findViewById<ProfileItemLayout>(R.id.layName), EditProfileFieldFragment.NAME)
            1 -> view.findViewById<ProfileItemLayout>(R.id.layHeight).let {
                EditProfileFragment.toggleItemFlag(fragment, 1, it)
                launcher(it, EditProfileFieldFragment.HEIGHT)
            }
            2 -> view.findViewById<ProfileItemLayout>(R.id.layJob).let {
                EditProfileFragment.toggleItemFlag(fragment, 8, it)
                launcher(it, EditProfileFieldFragment.JOB)
            }
        }
    }
}
