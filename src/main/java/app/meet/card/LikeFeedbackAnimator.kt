/*
 * Plays a one-second fade-in and fade-out on a feedback image and keeps the like and dislike
 * buttons disabled while it runs. It also fires a one-shot callback near the peak of the fade.
 */
package app.meet.card

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView

class LikeFeedbackAnimator(like: View, dislike: View, val animView: ImageView) {
    val animator = ObjectAnimator.ofFloat(animView, "alpha", 0f, 1f, 0f).apply {
        duration = 1000
        interpolator = AccelerateDecelerateInterpolator()
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator?) {
                animView.visibility = View.VISIBLE
                like.isEnabled = false
                dislike.isEnabled = false
            }

            override fun onAnimationEnd(animator: Animator?) {
                animView.visibility = View.GONE
                like.isEnabled = true
                dislike.isEnabled = true
            }
        })
        addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            // With keyframes 0, 1, 0 the alpha passes 0.9 only around the middle of the run, so
            // onEnd fires before the image fades out. Clearing it stops later frames from calling
            // it again, so it must be set again before each start.
            if (value > 0.9f) {
                onEnd?.invoke()
                onEnd = null
            }
        }
    }

    var onEnd: (() -> Unit)? = null
}
