/*
 * Drives the main screen's cross-fade while a ViewPager bottom sheet moves. On each slide it sets
 * alphas on front-page views and tints the profile icon between white and light blue. On state
 * changes it shows or hides the front-page group and updates panel state and fade through the
 * host's presenters.
 */
package app.launch

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import androidx.viewpager2.widget.ViewPager2
import app.ext.getColorCompat
import app.ext.setPanelFade
import app.ext.setPanelState
import com.imxie.exvpbs.ViewPagerBottomSheetBehavior
import io.belvinor.groupdating.R
import io.belvinor.groupdating.business.MainActivity
import com.netease.nim.uikit.R as UikitR

class SheetSlideListener(private val host: MainActivity) : ViewPagerBottomSheetBehavior.BottomSheetCallback() {
    /**
     * Both tint colors are read once, when the listener is built.
     */
    private val startColor = host.getColorCompat(R.color.white)
    private val endColor = host.getColorCompat(UikitR.color.light_blue_cf)

    override fun onSlide(view: View, slideOffset: Float) {
        with(host.frontPagePresenter) {
            // The viewpager alpha only follows slideOffset while the front-page presenter is
            // resumed.
            if (isResumed) {
                requireView().findViewById<ViewPager2>(R.id.viewpager).alpha = slideOffset
            }
        }

        // Logo alpha follows the offset but is capped at 0.5, so offset 0.8 gives 0.5 and offset
        // 0.3 gives 0.3.
        host.findViewById<ImageView>(R.id.ivLogo).alpha = if (slideOffset > 0.5f) 0.5f else slideOffset
        host.findViewById<View>(R.id.viewFrontPageBackground).alpha = slideOffset
        // t = (1 - offset) * 1.5 falls from 1.5 at offset 0 to 0 at offset 1, so offset 0.6 gives
        // t = 0.6.
        with((1 - slideOffset) * 1.5f) {
            // Icon alpha clamps t into 0.5..1, so offset 0.6 gives 0.6 and offset 0 gives 1.
            host.findViewById<ImageView>(R.id.ivMainMe).alpha = coerceIn(0.5f, 1f)
            // blend the two tint colors in HSV space
            val fraction = coerceIn(0f, 1f)
            val startHsv = FloatArray(3)
            val endHsv = FloatArray(3)
            Color.colorToHSV(startColor, startHsv)
            Color.colorToHSV(endColor, endHsv)
            val hsv = FloatArray(3)
            val rest = 1f - fraction
            hsv[0] = endHsv[0] * fraction + startHsv[0] * rest
            hsv[1] = endHsv[1] * fraction + startHsv[1] * rest
            hsv[2] = fraction * endHsv[2] + rest * startHsv[2]
            host.findViewById<ImageView>(R.id.ivMainMe).setColorFilter(Color.HSVToColor(hsv))
        }
    }

    /**
     * Collapsed hides the front page and fades the bottom page. Expanded fades the front page.
     * Settling brings the front page back.
     */
    override fun onStateChanged(view: View, newState: Int) {
        when (newState) {
            ViewPagerBottomSheetBehavior.STATE_COLLAPSED -> {
                host.findViewById<Group>(R.id.frontPage).visibility = View.GONE
                host.setPanelState(true, false)
                host.bottomPagePresenter.setPanelFade()
            }
            ViewPagerBottomSheetBehavior.STATE_EXPANDED -> {
                host.frontPagePresenter.setPanelFade()
            }
            ViewPagerBottomSheetBehavior.STATE_SETTLING -> {
                // The GONE check limits setPanelState(false, false) to the first settle after a
                // collapse has hidden the group.
                if (host.findViewById<Group>(R.id.frontPage).visibility == View.GONE) {
                    host.findViewById<Group>(R.id.frontPage).visibility = View.VISIBLE
                    host.setPanelState(false, false)
                }
            }
        }
    }
}
