/*
 * Builds a closed rectangle path in which the chosen corners are rounded by quadratic curves and
 * the others stay square. The round methods set bits in flags and return the same instance, so
 * they can be chained. createPath walks from the top-right corner to the top-left, the bottom-left
 * and the bottom-right, joining them with straight edges.
 */
package image.transform.path

import android.graphics.Path
import android.graphics.Rect
import kotlin.math.min

class CornerPathBuilder {
    companion object {
        /**
         * ALL is one shared instance; calling a round method on it changes it for every user.
         */
        val ALL = CornerPathBuilder()
            .roundTopLeft()
            .roundTopRight()
            .roundBottomLeft()
            .roundBottomRight()

        private const val FLAG_TOP_LEFT = 0x00000001
        private const val FLAG_TOP_RIGHT = 0x00000002
        private const val FLAG_BOTTOM_RIGHT = 0x00000004
        private const val FLAG_BOTTOM_LEFT = 0x00000008
    }

    /**
     * Bit set of rounded corners; toString prints it in decimal, so ALL prints 15, and
     * RoundedCorners puts that into its cache key.
     */
    private var flags = 0

    fun roundTopLeft() = apply { flags = flags or FLAG_TOP_LEFT }

    fun roundTopRight() = apply { flags = flags or FLAG_TOP_RIGHT }

    fun roundBottomLeft() = apply { flags = flags or FLAG_BOTTOM_LEFT }

    fun roundBottomRight() = apply { flags = flags or FLAG_BOTTOM_RIGHT }


    override fun toString(): String {
        return flags.toString()
    }

    fun createPath(
        rect: Rect,
        radius: Float
    ): Path {
        // the radius is capped at half of the shorter side
        val r = if (radius > min(rect.width(), rect.height()) / 2) (min(
            rect.width(),
            rect.height()
        ) / 2).toFloat() else radius
        val path = Path()
        val w = rect.width()
        val h = rect.height()
        // Length of each straight edge between corners. The cap above halves the shorter side with
        // integer division, so a 190x91 rect with radius 60 gives r of 45, and a 200x100 rect with
        // r of 30 gives edges of 140 and 40.
        val contentWidth = w - 2 * r
        val contentHeight = h - 2 * r

        // The path starts r below the top on the right edge, so each corner step runs exactly r
        // along both axes.
        path.moveTo(rect.right.toFloat(), rect.top + r.toFloat())

        // A square corner uses two straight r-long segments that meet at the corner, so the end
        // point is the same as for a curve.
        if ((flags and FLAG_TOP_RIGHT) > 0) {
            path.rQuadTo(0f, -r.toFloat(), -r.toFloat(), -r.toFloat())
        } else {
            path.rLineTo(0f, -r.toFloat())
            path.rLineTo(-r.toFloat(), 0f)
        }

        path.rLineTo(-contentWidth.toFloat(), 0f)

        if ((flags and FLAG_TOP_LEFT) > 0) {
            path.rQuadTo(-r.toFloat(), 0f, -r.toFloat(), r.toFloat())
        } else {
            path.rLineTo(-r.toFloat(), 0f)
            path.rLineTo(0f, r.toFloat())
        }

        path.rLineTo(0f, contentHeight.toFloat())

        if ((flags and FLAG_BOTTOM_LEFT) > 0) {
            path.rQuadTo(0f, r.toFloat(), r.toFloat(), r.toFloat())
        } else {
            path.rLineTo(0f, r.toFloat())
            path.rLineTo(r.toFloat(), 0f)
        }

        path.rLineTo(contentWidth.toFloat(), 0f)

        if ((flags and FLAG_BOTTOM_RIGHT) > 0) {
            path.rQuadTo(r.toFloat(), 0f, r.toFloat(), -r.toFloat())
        } else {
            path.rLineTo(r.toFloat(), 0f)
            path.rLineTo(0f, -r.toFloat())
        }

        path.rLineTo(0f, -contentHeight.toFloat())

        path.close()
        return path
    }
}
