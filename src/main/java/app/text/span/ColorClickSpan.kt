/*
 * Clickable span set up by a Config block with a required text color, an optional click listener
 * and an underline flag. onHighlight stores a background color, which updateDrawState then paints
 * behind the text.
 */
package app.text.span

import android.graphics.Color
import android.text.TextPaint
import android.view.View

open class ColorClickSpan(configure: Config.() -> Unit) : BaseClickSpan() {

    class Config {

        var color: Int? = null

        var clickListener: ((View) -> Unit)? = null

        var underlined: Boolean = true
    }

    private val config: Config = Config().apply(configure)
    /**
     * Construction fails with IllegalArgumentException if the block leaves color null.
     */
    private val color: Int = config.color ?: throw IllegalArgumentException("Please set color for ColorClickSpan")
    private var backgroundColor: Int = 0

    override fun handleClick(view: View) {
        config.clickListener?.invoke(view)
    }

    override fun isUnderlined(): Boolean = config.underlined

    override fun hasClickListener(): Boolean = config.clickListener != null

    override fun getBackgroundColor(): Int {
        // The same color with alpha 51 of 255, about 20 percent opacity.
        return Color.argb(51, Color.red(color), Color.green(color), Color.blue(color))
    }

    override fun updateDrawState(paint: TextPaint) {
        paint.color = color
        paint.isUnderlineText = false
        paint.bgColor = backgroundColor
    }

    override fun onHighlight(v: View, color: Int) {
        this.backgroundColor = color
        v.invalidate()
    }
}
