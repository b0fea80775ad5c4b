/*
 * Stores the school from the search result's "data" entry and refetches the user. A missing entry
 * changes nothing.
 */
package app.profile.edit

import android.os.Bundle
import app.settings.store.UserStore
import io.reactivex.functions.Consumer

internal class SchoolResultConsumer<T>(private val owner: SchoolClickConsumer<*>) :
    Consumer<T> {
    override fun accept(obj: T) {
        (obj as Bundle).getString("data")?.let {
            UserStore.currentUser.school = it
            EditProfileFragment.refreshUser(owner.fragment)
        }
    }
}
