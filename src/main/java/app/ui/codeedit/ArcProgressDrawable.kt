/*
 * Draws a fixed-length background arc with a gradient arc on top whose sweep follows progress, and
 * animates large changes. onBoundsChange sets arcBounds, and each draw derives innerBounds from
 * it, so the gradient arc sits one stroke width inside the track. Setting progress ends any
 * running animation, then either starts sweepAnimator from the current animatedSweep or jumps
 * straight to the new sweep. Each animator update stores animatedSweep and invalidates.
 */
package app.ui.codeedit

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.view.animation.AccelerateDecelerateInterpolator
import com.netease.nim.uikit.R
import app.ext.getColor
import app.ext.withAlpha
import kotlin.math.abs
import kotlin.math.min

class ArcProgressDrawable(
  private val context: Context,
  private val strokeWidth: Float
) : Drawable() {

  private val gradientPaint = createStrokePaint()
  private val trackPaint = createStrokePaint()
  private val innerBounds = RectF()
  private val arcBounds = RectF()

  private fun createStrokePaint() = Paint().apply {
    strokeWidth = this@ArcProgressDrawable.strokeWidth
    isAntiAlias = true
    style = Paint.Style.STROKE
    strokeCap = Paint.Cap.ROUND
  }

  private var animatedSweep = 0f
  /**
   * Both the track length and the cap on the drawn progress sweep; progress is multiplied by it,
   * so progress 0 to 1 spans the full arc.
   */
  var maxSweep = 300f
  var startAngle = 120f

  private val colorRes = R.color.grey_f5

  var progress = 0f
    set(p) {
    // Ending a running animation first jumps animatedSweep to its previous target through the
    // update listener, so a new run starts from that value.
    if (sweepAnimator.isRunning) {
      sweepAnimator.end()
    }

    field = p
    val sweep = maxSweep * p
    // Only changes over 10 degrees animate: with maxSweep 300, going from 0.5 to 0.52 (150 to 156)
    // is applied at once, while 0.5 to 0.6 (150 to 180) animates.
    if (abs(sweep - animatedSweep) > 10f) {
      sweepAnimator.setFloatValues(animatedSweep, sweep)
      sweepAnimator.start()
    } else {
      animatedSweep = sweep
      invalidateSelf()
    }
  }

  private val sweepAnimator = ValueAnimator().apply {
    interpolator = AccelerateDecelerateInterpolator()
    addUpdateListener {
      animatedSweep = it.animatedValue as Float
      invalidateSelf()
    }
  }

  override fun draw(canvas: Canvas) {
    // The track takes its alpha from getAlpha, which reads gradientPaint, so setAlpha fades both
    // arcs.
    trackPaint.color = getColor(context, colorRes).withAlpha(alpha)
    canvas.drawArc(arcBounds, startAngle, maxSweep, false, trackPaint)

    innerBounds.set(arcBounds)
    innerBounds.inset(strokeWidth, strokeWidth)

    // The shader is rebuilt each draw and runs diagonally from top-left to bottom-right of
    // innerBounds, so it follows bounds changes.
    gradientPaint.shader = LinearGradient(
      innerBounds.left, innerBounds.top,
      innerBounds.right, innerBounds.bottom,
      getColor(context, R.color.blue_70), getColor(context, R.color.magenta_cb), Shader.TileMode.CLAMP
    )
    // min keeps the progress arc from running past the track.
    canvas.drawArc(innerBounds, startAngle, min(maxSweep, animatedSweep), false, gradientPaint)
  }

  override fun getOpacity() = PixelFormat.TRANSLUCENT

  override fun setAlpha(alpha: Int) {
    gradientPaint.alpha = alpha
  }

  override fun getAlpha() = gradientPaint.alpha

  /**
   * Intrinsic size reports the current bounds, so it is 0 until bounds are set.
   */
  override fun getIntrinsicHeight() = bounds.height()

  override fun getIntrinsicWidth() = bounds.width()

  override fun onBoundsChange(bounds: Rect) {
    arcBounds.set(bounds)
    // The inset leaves room for the stroke so the round caps stay inside the drawable's bounds.
    arcBounds.inset(strokeWidth, strokeWidth)
  }

  override fun setColorFilter(colorFilter: ColorFilter?) {
    gradientPaint.colorFilter = colorFilter
  }
}
