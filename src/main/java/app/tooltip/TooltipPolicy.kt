/*
 * A single close policy that every tooltip in the app shares.
 */
package app.tooltip

import it.sephiroth.android.library.xtooltip.ClosePolicy

/** How the app's tooltips close. */
object TooltipPolicy {
  val PRESET: ClosePolicy = ClosePolicy.TOUCH_ANYWHERE_CONSUME
}
