/*
 * Updates a PagerIndicator when an indicator animation ends. It moves currentIndex one step in the
 * direction given by forward and sets currentPosition to targetPosition; the other callbacks do
 * nothing.
 */
package app.ui.indicator

import android.animation.Animator
import io.belvinor.groupdating.widget.indicator.PagerIndicator

class IndicatorAnimatorListener(
        private val indicator: PagerIndicator,
        private val forward: Boolean,
        private val targetPosition: Float,
        targetIndex: Int) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animator: Animator) {}
    /**
     * Android also calls this after onAnimationCancel, so a cancelled animation still commits the
     * step.
     */
    override fun onAnimationEnd(animator: Animator) {
        if (forward) {
            indicator.currentIndex++
        } else {
            indicator.currentIndex--
        }

        indicator.currentPosition = targetPosition
    }
    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationStart(animator: Animator) {}
}
