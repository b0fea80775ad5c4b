/*
 * Turns the uploaded path in the pair's second element into a Picture and applies it to the
 * current user's display list.
 */
package app.profile.edit

import belvinor.android.data.bean.Picture
import app.settings.store.UserStore
import io.reactivex.functions.Consumer

internal class PicturesUpdateConsumer<T>(private val fragment: EditProfileFragment) : Consumer<T> {

    override fun accept(obj: T) {
        val pair = obj as Pair<*, *>
        val u = UserStore.currentUser
        val pics = u.displayList
        val newPic = Picture(pair.second as String)
        // When the adapter reports hasPhoto, the new picture replaces the one at selectedPosition;
        // otherwise it is appended.
        if (EditProfileFragment.getPresenter(fragment).adapter.hasPhoto) {
            pics[EditProfileFragment.getPresenter(fragment).adapter.selectedPosition] = newPic
        } else {
            pics.add(newPic)
        }
        u.processPic(pics)
    }
}
