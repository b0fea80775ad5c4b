/*
 * Draws maxCount rounded bars side by side: the first count are filled with progressPaint and the
 * rest with inactivePaint, and each is framed by shadowPaint. Setting count redraws the view.
 * onMeasure makes the width fit exactly the bars and gaps, and keeps the height the parent
 * measured.
 */
package io.belvinor.groupdating.business.card.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import base.lib.android.ui.ext.dp
import base.lib.android.ui.ext.dpF

class CardPetAbilityView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * The initializer writes the backing field without running this setter, so progressPaint,
     * which is declared later, is not touched before it exists; later assignments recolor the
     * paint.
     */
    var progressColor = Color.parseColor("#FF6753")
        set(value) {
            field = value
            progressPaint.color = value
        }

    var maxCount = 5

    var count = 3
        set(value) {
            field = value
            invalidate()
        }

    private val inactivePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#56518B")
    }
    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#2F2C4F")
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = progressColor
    }

    private val gap = context.dp(1)
    private val barHeight = context.dp(30)
    private val barWidth = context.dp(16)
    private val cornerRadius = context.dpF(8)

    private val rect = RectF()
    private val inset = context.dpF(2)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // For bar i, left is (barWidth + gap) * i and right is barWidth * (i + 1) + gap * i; with
        // 16dp bars and a 1dp gap, bar 2 spans 34dp to 50dp.
        for (i in 0 until maxCount) {
            rect.set(
                (barWidth + gap) * i.toFloat(),
                0f,
                barWidth * (i + 1.0f) + gap * i.toFloat(),
                barHeight.toFloat()
            )
            // Only indices below count get the progress paint, so count >= maxCount fills every
            // bar and count <= 0 fills none.
            val paint = if (i < count) {
                progressPaint
            } else {
                inactivePaint
            }
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, shadowPaint)
            // Shrinking the reused rect by 2dp per side before the second draw leaves a 2dp shadow
            // border around the fill.
            rect.inset(inset, inset)
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Five 16dp bars with 1dp gaps give 80 + 4 = 84dp.
        setMeasuredDimension(barWidth * maxCount + (maxCount - 1) * gap, measuredHeight)
    }
}
