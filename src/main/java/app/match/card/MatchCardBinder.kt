/*
 * Fills one match card view from a Match: it loads the avatar, sets the name slices and a
 * subtitle, then shows either the shadowed container or a status line. The card is shown when the
 * match is matchable or in a group. The button shows its text only when matchable and its icon
 * only when in a group, while the button gradient and shadow colour follow matchable alone. Each
 * call looks its child views up by id in the given view.
 */
package app.match.card

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.ui.mark.UserTextBuilder
import app.ui.press.PressTouchListener
import app.ui.press.ScaleEffect
import app.util.GradientFactory
import com.lihang.ShadowLayout
import app.ext.applyFlag
import app.ext.loadImage
import belvinor.android.data.bean.Match
import image.transform.CenterCropTransform
import io.belvinor.android.widget.slicetext.SliceTextView
import io.belvinor.groupdating.R

class MatchCardBinder(private val match: Match) : (View) -> Unit {
    override fun invoke(view: View) {
        val user = match.user
        view.findViewById<ImageView>(R.id.ivAvatar).loadImage(user.avatar.middle(), CenterCropTransform())
        with (UserTextBuilder(user)) {
            val tvName = view.findViewById<SliceTextView>(R.id.tvName)
            // buildSpans resolves against the UserTextBuilder receiver of with; both lookups use
            // the same id, so tvName is also the view that gets the slices.
            view.findViewById<SliceTextView>(R.id.tvName).setSlices(buildSpans(tvName))
        }

        // Builds age·address, and adds ·industry only when industry is non-empty; for example, age
        // 25, address A and no industry give 25·A.
        view.findViewById<TextView>(R.id.tvSubtitle).text = StringBuilder().let {
            it.append(user.age())
            it.append("·")
            it.append(user.address)

            if (!user.industry.isNullOrEmpty()) {
                it.append("·")
                it.append(user.industry)
            }
            it.toString()
        }

        // Either flag alone is enough, so a match that is not matchable but is in a group still
        // shows its card.
        val matchable = match.matchable || match.inGroup()
        view.findViewById<ShadowLayout>(R.id.layContainer).visibility = if (matchable) View.VISIBLE else View.GONE

        // The status line is only shown when the card itself is hidden
        view.findViewById<TextView>(R.id.tvStatus).applyFlag(action = InvertedFlag(matchable))?.text = match.reason

        // Text and icon are chosen separately, so a match that is both matchable and in a group
        // shows both. One that is neither shows neither, and its container is hidden by the step
        // above.
        with (view.findViewById<FrameLayout>(R.id.layMatchButton)) {
            findViewById<TextView>(R.id.tvButtonText).apply {
                visibility = if (match.matchable) View.VISIBLE else View.GONE
                text = "邀请"
            }
            findViewById<ImageView>(R.id.ivIcon).apply {
                visibility = if (match.inGroup()) View.VISIBLE else View.GONE
                loadImage(R.drawable.ic_group_mini)
            }
        }

        // Colours depend only on match.matchable, so a group-only match gets the pinkColors
        // gradient and the second shadow colour.
        if (match.matchable) {
            view.findViewById<FrameLayout>(R.id.layMatchButton).background = GradientFactory.createGradientDrawable(GradientFactory.blueMagentaColors, 15)
            view.findViewById<ShadowLayout>(R.id.layContainer).setmShadowColor(Color.parseColor("#4c7782e8"))
        } else {
            view.findViewById<FrameLayout>(R.id.layMatchButton).background = GradientFactory.createGradientDrawable(GradientFactory.pinkColors, 15)
            view.findViewById<ShadowLayout>(R.id.layContainer).setmShadowColor(Color.parseColor("#4ce862ba"))
        }

        val layContainer = view.findViewById<ShadowLayout>(R.id.layContainer)
        // setOnTouchListener replaces any earlier listener, so rebinding a recycled view keeps one
        // listener.
        layContainer.setOnTouchListener(PressTouchListener(ScaleEffect(), layContainer))
    }

}
