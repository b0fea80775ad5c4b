package app.pay

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible

/**
 * The pin panel's views that fold away while the soft keyboard is up: [animateVisibility] marks
 * a view to fold, and [animator] fades the marked views out (start) or back in (reverse).
 */
class TeamPinViewHolder(container: ViewGroup) {
    val view: View = container

    private val folding = LinkedHashSet<View>()

    val animator: Lazy<ValueAnimator> = lazy {
        ValueAnimator.ofFloat(1f, 0f).apply {
            duration = 200
            addUpdateListener { animation ->
                val alpha = animation.animatedValue as Float
                folding.forEach {
                    it.alpha = alpha
                    it.isInvisible = alpha == 0f
                }
            }
        }
    }

    fun animateVisibility(target: View, hide: Boolean) {
        if (hide) folding.add(target)
    }
}
