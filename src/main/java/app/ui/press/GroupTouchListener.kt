/*
 * Applies one PressEffect to every listed view when a touch goes down, and releases all of them on
 * up or cancel.
 */
package app.ui.press

import android.view.MotionEvent
import android.view.View

/** 按压效果的 TouchListener, 触发对多个View执行同样的按压效果
 * @param views 需要进行按压效果的View列表
 * @param effect 作用到目标View上的按压效果
 */
class GroupTouchListener(private val views: List<View>, private val effect: PressEffect) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                views.forEach { effect.onPress(it) }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                views.forEach { effect.onRelease(it) }
            }
        }
        // The event is not consumed, so the touched view must take ACTION_DOWN itself, for example
        // by being clickable, or the release events never arrive.
        return false
    }
}
