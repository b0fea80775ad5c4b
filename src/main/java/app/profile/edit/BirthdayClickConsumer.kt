/*
 * Opens a date picker seeded from the current user's stored birthday, with BirthdayPickedHandler
 * receiving the chosen date. It also records a page view for the birthday editor.
 */
package app.profile.edit

import app.settings.store.UserStore
import app.track.NoOpReportSetup
import app.track.Tracker
import com.ralrero.lorbevan.proto.PageName
import io.reactivex.functions.Consumer
import java.util.Calendar

internal class BirthdayClickConsumer<T>(val fragment: EditProfileFragment) :
    Consumer<T> {

    override fun accept(c: T) {
        val calendar = Calendar.getInstance()
        val u = UserStore.currentUser
        // Seeding from the stored timestamp makes the dialog open on the saved day instead of
        // today.
        calendar.timeInMillis = u.birthdayTimestampMs
        EditProfileFragment.showDatePicker(fragment, fragment.requireContext(), calendar, BirthdayPickedHandler(this))
        Tracker.trackPageView(null, PageName.EDIT_BIRTHDAY, NoOpReportSetup)
    }
}
