/*
 * Draws from three mutable values, and each setter calls invalidateSelf, so a change is redrawn at
 * once. The track and the arc share one oval, inset from the bounds so the whole stroke stays
 * inside them. Alpha and the color filter always go to both paints alike.
 */
package io.belvinor.groupdating.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import app.ext.getColorCompat
import io.belvinor.groupdating.R

/**
 * A ring of [strokeWidth] px drawn inside the bounds: a pale track and an arc of
 * |progress| × [maxSweep] degrees from [startAngle]. A negative progress draws counter-clockwise.
 */
class CircleProgressDrawable(context: Context, private val strokeWidth: Float) : Drawable() {
  private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    style = Paint.Style.STROKE
    strokeWidth = this@CircleProgressDrawable.strokeWidth
    color = context.getColorCompat(R.color.grey_f1)
  }
  private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    style = Paint.Style.STROKE
    strokeCap = Paint.Cap.ROUND
    strokeWidth = this@CircleProgressDrawable.strokeWidth
    color = context.getColorCompat(R.color.purple_95)
  }
  private val oval = RectF()

  var maxSweep = 360f
    set(value) { field = value; invalidateSelf() }
  var startAngle = 270f
    set(value) { field = value; invalidateSelf() }
  var progress = 0f
    set(value) { field = value.coerceIn(-1f, 1f); invalidateSelf() }

  override fun draw(canvas: Canvas) {
    val half = strokeWidth / 2
    // A stroke is centred on its path, so the oval is inset by half the stroke; with a stroke of 8
    // px it runs 4 px in from each edge.
    oval.set(bounds.left + half, bounds.top + half, bounds.right - half, bounds.bottom - half)
    canvas.drawArc(oval, 0f, 360f, false, trackPaint)
    // Angles start at 3 o'clock and grow clockwise. With the defaults, progress 0.25 gives 0.25 ×
    // 360 = 90 degrees from 270 (the top) round to 0 (the right).
    canvas.drawArc(oval, startAngle, progress * maxSweep, false, arcPaint)
  }

  override fun setAlpha(alpha: Int) {
    trackPaint.alpha = alpha
    arcPaint.alpha = alpha
    invalidateSelf()
  }

  override fun setColorFilter(colorFilter: ColorFilter?) {
    trackPaint.colorFilter = colorFilter
    arcPaint.colorFilter = colorFilter
    invalidateSelf()
  }

  @Suppress("OVERRIDE_DEPRECATION")
  override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
