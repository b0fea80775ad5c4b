/*
 * On each page change of a picture pager, moves the PagerIndicator selection and preloads the next
 * picture through Glide. The indicator holds its own positions, offset, window and animators. This
 * listener updates the positions, restarts settleAnimator and builds a scroll animator whose
 * listeners apply the new offset.
 */
package app.meet.card

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.viewpager.widget.ViewPager
import app.image.glide.IfGlide
import app.ui.indicator.IndicatorAnimatorListener
import app.ui.indicator.IndicatorUpdateListener
import belvinor.android.data.bean.Picture
import io.belvinor.groupdating.R
import io.belvinor.groupdating.widget.indicator.PagerIndicator

class PictureChangeListener(
    private val fragment: ProfileCardFragment,
    private val pictures: List<Picture>
) : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
        val v = fragment.getCachedView(R.id.layIndicator) as PagerIndicator
        v.apply {
            // Both animators are cancelled first, so an unfinished scroll from an earlier quick
            // swipe does not run alongside the new one.
            settleAnimator.cancel()
            currentAnimator?.cancel()

            lastPosition = currentPosition
            currentPosition = position

            settleAnimator.start()

            val forward = lastPosition < currentPosition

            // The offset shifts by one item plus one gap against the swipe direction; with spacing
            // 8 and itemWidth 20, going forward from offset 0 targets −28.
            val newOffset = if (forward) {
                offset - (spacing + itemWidth)
            } else {
                offset + (spacing + itemWidth)
            }

            val animator = ValueAnimator.ofFloat(offset, newOffset).apply {
                addUpdateListener(IndicatorUpdateListener(v, forward, newOffset, position))
                addListener(IndicatorAnimatorListener(v, forward, newOffset, position))

                // Never on the first or last page.
                val shouldRun = when {
                    position == 0 -> false
                    position == pageCount - 1 -> false
                    // Scrolling happens only at the window's edges. For example, with windowStart
                    // 2, going forward to 8 scrolls but going forward to 7 does not, and going
                    // back to 2 scrolls.
                    forward && position - windowStart == 6 -> true
                    !forward && position == windowStart -> true
                    else -> false
                }
                if (shouldRun) start()
            }
            // currentAnimator is kept even when it was not started, so the next selection still
            // cancels it.
            currentAnimator = animator
        }

        // getOrNull means nothing is preloaded on the last page; otherwise the middle-size URL of
        // the following picture is fetched.
        pictures.getOrNull(position + 1)?.let {
            val context = fragment.requireContext()
            val url = it.middle()
            // Preload the next picture.
            val type = Drawable::class
            val request = if (type == Bitmap::class) {
                IfGlide.with(context).asBitmap()
            } else {
                if (type != Drawable::class) {
                    throw RuntimeException("you must use Drawable or Bitmap")
                }
                IfGlide.with(context).asDrawable()
            }
            request.load(url).preload()
        }
    }
}
