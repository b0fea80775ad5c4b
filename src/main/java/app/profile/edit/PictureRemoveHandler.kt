/*
 * Removes the picture at the given adapter position from the user's display list, rebuilds the
 * user's pictures from that list and refetches the user.
 */
package app.profile.edit

import app.settings.store.UserStore

internal class PictureRemoveHandler(private val fragment: EditProfileFragment) : (Any?) -> Unit {

    override fun invoke(position: Any?) {
        val index = (position as Number).toInt()
        val u = UserStore.currentUser
        val pics = u.displayList
        pics.removeAt(index)
        u.processPic(pics)
        EditProfileFragment.refreshUser(fragment)
    }
}
