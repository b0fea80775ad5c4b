/*
 * Applies a press effect to the view given at construction, not to the v passed to onTouch.
 */
package app.ui.press

import android.view.MotionEvent
import android.view.View

/** 按压效果的 TouchListener
 * @param effect 作用到目标View上的按压效果
 * @param view 按压监听的View,是PressTouchListener的作用目标,接受按压作用效果
 */
class PressTouchListener(private val effect: PressEffect, private val view: View) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> effect.onPress(view)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> effect.onRelease(view)
        }
        // The event is not consumed, so the view's own click handling still runs.
        return false
    }
}
