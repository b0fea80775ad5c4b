/*
 * For each emitted value, such as a cancel click, logs popup_window_click on the meet page with
 * the default groups content, then dismisses the popup's dialog.
 */
package app.meet.card

import android.view.View
import app.track.Tracker
import com.ralrero.lorbevan.proto.PageName
import io.reactivex.functions.Consumer

class PopupDismissListener<T>(val view: View, val dialog: MeetPopupDialog): Consumer<T> {
  override fun accept(value: T) :Unit{
    Tracker.trackClick("popup_window_click", currentPageName = PageName.MEET, config = PopupDefaultClickConfig(this))
    dialog.dialog.dismiss()
  }

}
