/*
 * Builds the meet popup by inflating its layout and creating an AlertDialog. In init it outlines
 * the cancel button, gives both buttons a press-scale effect and routes cancel clicks to a
 * PopupDismissListener, which tracks the click and then dismisses this popup's dialog.
 */
package app.meet.card

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.jakewharton.rxbinding3.view.clicks
import app.ext.getColorCompat
import app.ui.press.PressTouchListener
import app.ui.press.ScaleEffect
import app.util.GradientFactory
import io.belvinor.groupdating.R

class MeetPopupDialog(val context:Context) {
  /**
   * Inflated with a null parent, so the root layout params are not resolved against any container.
   */
  val contentView:View =
    LayoutInflater.from(context)
      .inflate(R.layout.layout_meet_popup, null)

  val dialog:AlertDialog = AlertDialog.Builder(context)
    .create()

  init {
    contentView.run {
      // outlined background; the first parameter keeps its default
      findViewById<TextView>(R.id.tvCancel).background = GradientFactory.createRoundedDrawable(
        radius = 22,
        strokeWidth = 1,
        strokeColor = this.context.getColorCompat(R.color.color_divider)
      )
      findViewById<TextView>(R.id.tvGroup).setOnTouchListener(
        PressTouchListener(
          ScaleEffect(),
          findViewById(R.id.tvGroup)
        )
      )
      findViewById<TextView>(R.id.tvCancel).setOnTouchListener(
        PressTouchListener(
          ScaleEffect(),
          findViewById(R.id.tvCancel)
        )
      )
      // Inside run, this is contentView, which the listener uses for tracking text; the second
      // argument lets it dismiss the dialog.
      findViewById<TextView>(R.id.tvCancel).clicks()
        .subscribe(PopupDismissListener(this,
          this@MeetPopupDialog))
    }
  }

}
