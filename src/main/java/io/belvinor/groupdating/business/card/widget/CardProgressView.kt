/*
 * Draws a full-size rounded track, then a bar that starts at the horizontal center and grows right
 * by progress times half the width, flat at the center and rounded at its right end.
 */
package io.belvinor.groupdating.business.card.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import base.lib.android.ui.ext.dpF

class CardProgressView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#6C3AD4")
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FFC712")
    }

    private var progress = 0.8f
    private val rect = RectF()
    private val cornerRadius = context.dpF(8)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, backgroundPaint)

        // With width 200 and progress 0.8, the rect spans 100 - cornerRadius to 180; starting
        // cornerRadius left of center moves the left rounded corners out past the center.
        rect.set(width / 2f - cornerRadius, 0f, width / 2f + width / 2f * progress, height.toFloat())
        // Clipping from the center hides those corners, so the fill begins with a straight edge.
        canvas.clipRect(rect.left + cornerRadius, rect.top, rect.right, rect.bottom)
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, progressPaint)
    }
}
