/*
 * For each emitted value, logs popup_window_click on the meet page with the profile content. It
 * then opens InviteFragment with the user's id stored under "id", and dismisses the popup.
 */
package app.meet.card

import android.view.View
import androidx.core.os.bundleOf
import app.invite.activities.InviteFragment
import app.lorbevan.Navigator
import app.track.Tracker
import com.ralrero.lorbevan.proto.PageName
import belvinor.android.data.bean.User
import io.reactivex.functions.Consumer

class PopupProfileClickListener<T>(val view: View, val dialog: MeetPopupDialog, val user:User): Consumer<T> {
  override fun accept(value: T) :Unit{
    Tracker.trackClick("popup_window_click", currentPageName = PageName.MEET, config = PopupAltClickConfig(this))

    Navigator.openFragment(context = view.context,
      clazz = InviteFragment::class.java,
      bundle = bundleOf("id" to user.id)
    )
    // The dialog closes only after navigation has been requested.
    dialog.dialog.dismiss()
  }

}
