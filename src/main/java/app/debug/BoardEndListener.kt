/*
 * Runs when the board height animation ends: it sizes the floating window to the container's final
 * height, and when the starting height was below the shrink height it adds 30 dp of bottom padding
 * to the cell pager.
 */
package app.debug

import android.animation.Animator
import io.belvinor.android.sdk.watcher.core.FloatBoardService
import kotlin.math.roundToInt

class BoardEndListener(private val service: FloatBoardService, private val height: Int) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animator: Animator) {}
    override fun onAnimationStart(animator: Animator) {}
    override fun onAnimationCancel(animator: Animator) {}

    override fun onAnimationEnd(animator: Animator) {
        service.sParams.height = service.layContainer.height
        service.windowManager.updateViewLayout(service.floatView(), service.sParams)

        if (height < service.sShrinkHeight) {
            val ds = service.resources.displayMetrics.density
            // Density turns dp into px, e.g. density 2.0 gives 60 px.
            service.layContainerCell.setPadding(0, 0, 0, (30F * ds).roundToInt())
            service.layContainerCell.requestLayout()
        }
    }
}
