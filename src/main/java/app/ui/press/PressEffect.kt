/*
 * Both callbacks receive the view itself, so one effect instance can serve many views.
 */
package app.ui.press

import android.view.View

/** What a press does to the pressed view, and how it is undone on release. */
interface PressEffect {
  fun onPress(view: View)

  fun onRelease(view: View)
}
