/*
 * Builds GradientDrawable backgrounds from either one colour int or an array of colour resource
 * ids. Radius and stroke width are converted from dp to pixels against the application context.
 * createRoundedDrawable makes solid fills with an optional stroke, and createGradientDrawable
 * makes linear gradients. The other functions forward to one of these two with some arguments
 * fixed.
 */
package app.util

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import app.common.core.AppContext
import belvinor.android.core.R
import widget.shape.corner.radius.Radii

object GradientFactory {

  /**
   * These arrays hold colour resource ids, not colour ints; createGradientDrawable resolves them.
   */
  val blueMagentaColors = intArrayOf(R.color.blue_70, R.color.magenta_cb)

  val redColors = intArrayOf(R.color.red_ff, R.color.red_fb)

  fun createOvalDrawable() = GradientDrawable().apply {
    gradientType = GradientDrawable.LINEAR_GRADIENT
    shape = GradientDrawable.OVAL
    // A single colour is resolved from its resource here, so the oval is a solid fill despite the
    // gradient type.
    setColor(HybridHelper.getColor(AppContext.context, R.color.red_ff))
  }

  val pinkColors = intArrayOf(R.color.pink_e7, R.color.pink_f8)

  /**
   * color and strokeColor are colour ints used as given; radius and strokeWidth are in dp. With
   * strokeWidth 0, no stroke is set.
   */
  fun createRoundedDrawable(
      color: Int = Color.TRANSPARENT,
      radius: Int = 0,
      strokeWidth: Int = 0,
      strokeColor: Int = Color.TRANSPARENT
  ) = GradientDrawable().apply {
    gradientType = GradientDrawable.LINEAR_GRADIENT
    setColor(color)
    shape = GradientDrawable.RECTANGLE
    cornerRadii = HybridHelper.toFloatArray(Radii().apply {
      allCornerSize = HybridHelper.dp2pxF(AppContext.context, radius)
    })
    if (strokeWidth > 0) {
      setStroke(HybridHelper.dp2px(AppContext.context, strokeWidth), strokeColor, 0f, 0f)
    }
  }

  fun createGradientDrawable(
      colors: IntArray, radius: Int = 0, orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT
  ) = GradientDrawable().apply {
    gradientType = GradientDrawable.LINEAR_GRADIENT
    // Each resource id is turned into a colour int before it is handed to the drawable.
    this.colors = colors.map {
      HybridHelper.getColor(AppContext.context, it)
    }.toIntArray()
    cornerRadii = HybridHelper.toFloatArray(Radii().apply {
      allCornerSize = HybridHelper.dp2pxF(AppContext.context, radius)
    })
    setOrientation(orientation)
  }

  /** The theme's gradient, as colour resource ids. */
  val themeColor get() = blueMagentaColors

  val defaultColors get() = blueMagentaColors

  /**
   * createDrawable, createSolidDrawable, create and createColorDrawable all forward to
   * createRoundedDrawable; the last three set no stroke.
   */
  fun createDrawable(color: Int = Color.TRANSPARENT, radius: Int = 0, strokeWidth: Int = 0, strokeColor: Int = Color.TRANSPARENT) =
    createRoundedDrawable(color, radius, strokeWidth, strokeColor)

  fun createSolidDrawable(color: Int, radius: Int = 0) = createRoundedDrawable(color, radius)

  fun create(color: Int, radius: Int = 0) = createRoundedDrawable(color, radius)

  fun createColorDrawable(color: Int, cornerRadius: Int = 0) = createRoundedDrawable(color, cornerRadius)

  /** A 1dp outline; the fill is [color], the outline [strokeColor] (by default the fill's). */
  fun roundRectWithStroke(color: Int = Color.TRANSPARENT, radius: Int = 0, strokeWidth: Int = 1, strokeColor: Int = color) =
    createRoundedDrawable(color, radius, strokeWidth, strokeColor)

  /**
   * Both use the default LEFT_RIGHT orientation.
   */
  fun roundRect(colors: IntArray, radius: Int) = createGradientDrawable(colors, radius)

  fun gradient(colors: IntArray, radius: Int) = createGradientDrawable(colors, radius)
}
