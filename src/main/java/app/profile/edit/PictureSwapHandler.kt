/*
 * Takes a from/to index pair, swaps those pictures in the user's display list where possible and
 * rebuilds the pictures. Unlike removal, it does not refetch the user.
 */
package app.profile.edit

import app.ext.swapWherePossible
import app.settings.store.UserStore

internal object PictureSwapHandler : (Any?) -> Unit {
    override fun invoke(positions: Any?) {
        val (fromPosition, toPosition) = positions as Pair<*, *>
        val fromIndex = (fromPosition as Number).toInt()
        val toIndex = (toPosition as Number).toInt()
        val u = UserStore.currentUser
        val pics = u.displayList
        pics.swapWherePossible(fromIndex, toIndex)
        u.processPic(pics)
    }
}
