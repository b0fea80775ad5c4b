/*
 * Setting allCornerSize writes all four corners, but reading it returns topLeft alone.
 * toFloatArray repeats each corner once for x and once for y.
 */
package widget.shape.corner.radius

/**
 * The four corner radii of a rounded rectangle, in px, as GradientDrawable.cornerRadii takes them.
 */
class Radii {
  var topLeft = 0f
  var topRight = 0f
  var bottomRight = 0f
  var bottomLeft = 0f

  var allCornerSize: Float
    get() = topLeft
    set(value) {
      topLeft = value
      topRight = value
      bottomRight = value
      bottomLeft = value
    }

  fun toFloatArray() = floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft)
}
