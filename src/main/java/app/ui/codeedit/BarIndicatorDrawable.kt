/*
 * Draws one rounded bar that slides across barCount equal spans according to offset. If more than
 * one color resource is given, the bar uses a two-color diagonal gradient; otherwise it uses a
 * solid color. draw splits offset into a span index and a fraction. In the first half of a span
 * the bar stretches rightward, and in the second half it shrinks from the left into the next span.
 */
package app.ui.codeedit

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import app.common.core.AppContext
import app.ext.getColor

@Suppress("BooleanMethodIsAlwaysInverted")
internal class BarIndicatorDrawable(
  private var barCount: Int,
  private val barWidth: Int,
  private val colors: IntArray
) : Drawable() {

  private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
  /**
   * The integer part picks the span and the fractional part the position inside it.
   */
  private var offset = 0f
  private val isGradient = colors.size > 1
  private val barRect = RectF()

  init {
    if (colors.isEmpty()) {
      // An empty color array throws IllegalStateException at construction.
      error("need color")
    }

    if (!isGradient) {
      barPaint.color = getColor(AppContext.context, colors.first())
    }
  }

  override fun draw(canvas: Canvas) {
    val w = bounds.width()
    val h = bounds.height()
    val spanWidth = w / barCount
    // Nothing is drawn when spans are no wider than the bar or the height is zero; spanWidth uses
    // integer division.
    if (spanWidth <= barWidth || h <= 0) {
      return
    }

    val cy = h / 2

    val spanIndex: Int = Math.floor(offset.toDouble()).toInt()
    val spanFraction = offset - spanIndex

    // Example: w=300, barCount=3, barWidth=20 gives spanWidth=100, pad=40 and padWidth=100.
    val pad = (spanWidth - barWidth) / 2

    val padWidth = pad + barWidth + pad

    val left: Int
    val right: Int
    // With the example numbers, offset 0.25 gives left 40 and right 40+20+50=110, and offset 0.75
    // gives right 300-1*100-40=160 and left 160-20-50=90. Both halves meet at 40..160 when the
    // fraction is 0.5.
    if (spanFraction <= .5) {
      // grow to the right from the current span
      left = spanIndex * spanWidth + pad
      right = left + barWidth + (padWidth * spanFraction * 2).toInt()
    } else {
      // shrink from the left towards the next span
      right = w - (barCount - 1 - (spanIndex + 1)) * spanWidth - pad
      left = right - barWidth - ((1 - spanFraction) * 2 * padWidth).toInt()
    }

    barRect.apply { set(left.toFloat(), 0f, right.toFloat(), h.toFloat()) }
    if (isGradient) {
      barPaint.shader = LinearGradient(
        barRect.left, barRect.top,
        barRect.right, barRect.bottom,
        getColor(AppContext.context, colors[0]),
        getColor(AppContext.context, colors[1]),
        Shader.TileMode.CLAMP
      )
    }
    // A corner radius of half the height makes the ends fully round.
    canvas.drawRoundRect(barRect, cy.toFloat(), cy.toFloat(), barPaint)
  }

  override fun setAlpha(alpha: Int) {
    barPaint.alpha = alpha
  }

  override fun setColorFilter(colorFilter: ColorFilter?) {
    barPaint.colorFilter = colorFilter
  }

  @Suppress("DEPRECATION")
  override fun getOpacity() = PixelFormat.TRANSPARENT
}
