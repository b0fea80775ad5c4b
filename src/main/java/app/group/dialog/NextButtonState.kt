/*
 * Holds a button's enabled flag and restyles the button each time the flag changes; update is an
 * alias for setNextButtonState.
 */
package app.group.dialog

import android.widget.TextView
import app.ext.getColorCompat
import app.util.GradientFactory
import io.belvinor.groupdating.R

/** The look of a step's submit button: the theme gradient when enabled, grey when not. */
class NextButtonState(private val button: TextView) {
  /**
   * Only setNextButtonState writes this flag. It only tracks the look and does not touch the
   * button's isEnabled.
   */
  var enabled = false
    private set

  val nextButtonEnabled get() = enabled

  fun setNextButtonState(enabled: Boolean) {
    this.enabled = enabled
    button.background = if (enabled) {
      GradientFactory.createGradientDrawable(GradientFactory.blueMagentaColors, 22)
    } else {
      GradientFactory.createSolidDrawable(button.context.getColorCompat(R.color.grey_f1), 22)
    }
    button.setTextColor(button.context.getColorCompat(if (enabled) R.color.white else R.color.grey_ab))
  }

  fun update(enabled: Boolean) = setNextButtonState(enabled)
}
