/*
 * Paints a half-transparent red rectangle that fills the view from the bottom up; setting progress
 * redraws it at the new height.
 */
package io.belvinor.groupdating.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import common.util.ui.ColorUtils
import io.belvinor.groupdating.R

class LineProgressView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // The 0.5f alpha keeps the fill half transparent over whatever lies beneath.
        color = ColorUtils.withAlpha(ColorUtils.getColorCompat(context, R.color.cmt_red), 0.5f)
    }

    private val rect: RectF = RectF()

    var progress: Float = 0f
        set(value) {
            field = value
            // Asks for a redraw, so onDraw runs again with the new fill height.
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Fill from the bottom up to the current progress.
        val y1 = (1 - progress) * height
        // With progress 0.25 and height 200, y1 is 150, so the bottom 50 pixels fill; values
        // outside 0 to 1 are not clamped.
        rect.set(0f, y1, width.toFloat(), height.toFloat())
        canvas.drawRect(rect, paint)
    }
}
