/*
 * Detects a double click by comparing with the service's last click time. A second click within
 * 300 ms measures the container and starts a 0-to-1 float animation, wired to the height, start
 * and end listeners, all given the container's current height.
 */
package app.debug

import android.animation.ValueAnimator
import android.view.View
import io.belvinor.android.sdk.watcher.core.FloatBoardService

class ToggleBoardClickListener(private val service: FloatBoardService) : View.OnClickListener {

    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        val delay = currentTime - service.lastClickTime
        // A second click within 300 ms animates the board height.
        if (delay < 300) {
            service.layContainer.measure(View.MeasureSpec.makeMeasureSpec(service.displayHelper.getScreenWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(service.displayHelper.getScreenHeight(), View.MeasureSpec.AT_MOST))
            val dist = service.layContainer.height

            val animator = ValueAnimator.ofFloat(0F, 1F)

            animator.addUpdateListener(BoardHeightAnimator(service, dist))
            animator.addListener(BoardStartListener(service, dist))
            animator.addListener(BoardEndListener(service, dist))

            animator.start()
        } else {
            // Only a slow click records its time, so with clicks at 0, 200 and 250 ms both later
            // clicks animate.
            service.lastClickTime = currentTime
        }
    }
}
