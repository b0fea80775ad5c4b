/*
 * Rounds to the nearest integer with ties going up; for example, 14.5 becomes 15.
 */
package app.common.util

import kotlin.math.roundToInt

object CollectionUtils {
  /** A text size, already in pixels, as whole pixels. */
  fun textSizeToPx(size: Float): Int = size.roundToInt()
}
