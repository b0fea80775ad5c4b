/*
 * Maps each animated fraction to the container's layout height. A start below the shrink height
 * grows to the shrink height, from the start raised to at least the close height; any other start
 * falls to the close height.
 */
package app.debug

import android.animation.ValueAnimator
import io.belvinor.android.sdk.watcher.core.FloatBoardService

class BoardHeightAnimator(private val service: FloatBoardService,private val targetHeight: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator?) {
        val value = animation!!.animatedValue as Float

        if (targetHeight < service.sShrinkHeight) {
            val shrink = if (targetHeight <= service.sCloseHeight) service.sCloseHeight else targetHeight
            service.layContainer.layoutParams.height = shrink + ((service.sShrinkHeight - shrink) * value).toInt()
        } else {
            // E.g. start 800, close 100: at 0.5 the height is 100 + 350 = 450.
            service.layContainer.layoutParams.height = service.sCloseHeight + (((1 - value) * (targetHeight - service.sCloseHeight)).toInt())
        }

        service.layContainer.requestLayout()
    }
}
