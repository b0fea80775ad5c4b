/*
 * Stores the picked date's milliseconds as the current user's birthday, then refetches the user
 * through the fragment.
 */
package app.profile.edit

import java.util.Calendar
import app.settings.store.UserStore

internal class BirthdayPickedHandler(private val owner: BirthdayClickConsumer<*>) :
    (Any?) -> Unit {
    override fun invoke(date: Any?) {
        val calendar = date as Calendar
        UserStore.currentUser.birthdayTimestampMs = calendar.timeInMillis
        EditProfileFragment.refreshUser(owner.fragment)
    }
}
