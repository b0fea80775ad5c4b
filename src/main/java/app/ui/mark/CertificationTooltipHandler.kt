/*
 * When invoked, shows a tooltip with the certification's description above the TextView. The
 * tooltip is anchored near the text's horizontal middle and uses the shared style and close
 * policy.
 */
package app.ui.mark

import android.view.View
import android.widget.TextView
import app.tooltip.TooltipPolicy
import io.belvinor.groupdating.R
import belvinor.android.data.bean.Certification
import it.sephiroth.android.library.xtooltip.Tooltip

class CertificationTooltipHandler(private val textView: TextView, private val certification: Certification) : (View) -> Unit {

    override fun invoke(view: View) {
        // Detects truncation by looking for the ellipsis character U+2026 in the displayed text.
        val isEllipsized = textView.text.toString().contains("\u2026")
        val half = (textView.textSize / 2).toInt()
        // Example: width 300 and textSize 40 give half 20 and offsetX 130; if the text is
        // ellipsized, offsetX becomes 110.
        var offsetX = textView.width / 2 - half
        // 文本被省略时, 提示位置再左移半个字宽
        if (isEllipsized) {
            offsetX -= half
        }
        val builder = Tooltip.Builder(textView.context)
        builder.anchor(textView, offsetX, 0, false)
        builder.text(certification.description)
        builder.styleId(R.style.my_tooltip)
        builder.closePolicy(TooltipPolicy.PRESET)
        // No overlay, so the tooltip is drawn without a backdrop.
        builder.overlay(false)

        builder.create().show(textView, Tooltip.Gravity.TOP, true)
    }
}
