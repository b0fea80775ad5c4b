package app.profile.edit

import java.util.Calendar
import app.settings.store.UserStore

internal class BirthdayPickedHandler(private val owner: BirthdayClickConsumer<*>) :
    (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val calendar = p1 as Calendar
        UserStore.currentUser.birthdayTimestampMs = calendar.timeInMillis
        EditProfileFragment.refreshUser(owner.fragment)
    }
}
