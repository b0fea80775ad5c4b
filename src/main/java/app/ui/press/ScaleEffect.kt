/*
 * Animates a view's scaleX and scaleY from 1 to scale on press and back to 1 on release. Each
 * animation runs 200 ms with an accelerate-decelerate curve.
 */
package app.ui.press

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

/** 按压的放大缩小效果
 */
class ScaleEffect(private val scale: Float = .95f) : PressEffect {

    override fun onPress(view: View) {
        // With the default 0.95, a pressed view shrinks to 95% of its size around its pivot.
        ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat("scaleX", 1f, scale),
                PropertyValuesHolder.ofFloat("scaleY", 1f, scale)
        ).apply {
            duration = 200
            interpolator = AccelerateDecelerateInterpolator()
            start()
        }
    }

    override fun onRelease(view: View) {
        // The release animation always starts at scale, not at the view's current scale.
        ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat("scaleX", scale, 1f),
                PropertyValuesHolder.ofFloat("scaleY", scale, 1f)
        ).apply {
            duration = 200
            interpolator = AccelerateDecelerateInterpolator()
            start()
        }
    }
}
