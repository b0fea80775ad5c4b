/*
 * When a grow animation starts (starting height below the shrink height), stretches the floating
 * window from its y offset to the bottom of the usable screen, so the container can expand inside
 * it before the end listener fits the window back.
 */
package app.debug

import android.animation.Animator
import io.belvinor.android.sdk.watcher.core.FloatBoardService

class BoardStartListener(private val service: FloatBoardService, private val height: Int) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animator: Animator) {}
    override fun onAnimationEnd(animator: Animator) {}
    override fun onAnimationCancel(animator: Animator) {}

    override fun onAnimationStart(animator: Animator) {
        if (height < service.sShrinkHeight) {
            service.sParams.height = service.displayHelper.getUsableHeight() - service.sParams.y
            service.windowManager.updateViewLayout(service.floatView(), service.sParams)
        }
    }

}
