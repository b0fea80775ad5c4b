/*
 * An image view that clips its drawing to a rounded rectangle. Radii come from XML attributes or
 * the public properties. onSizeChanged turns them into a Path sized to the view, and onDraw clips
 * the canvas to that path before the image is drawn.
 */
package io.belvinor.groupdating.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import io.belvinor.groupdating.R

open class RoundedImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {
    var topLeftRadius: Float = 0.0f
    var topRightRadius: Float = 0.0f
    var bottomRightRadius: Float = 0.0f
    var bottomLeftRadius: Float = 0.0f
    var corners: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Holds the last path built by onSizeChanged. It starts empty and changes only on a size
     * change, so radii assigned later take effect at the next resize. The corners setter redraws
     * with the existing path.
     */
    private var clipPath: Path? = null

    init {
        if (attrs != null) {
            val ta = this.context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView)
            topLeftRadius = ta.getDimension(R.styleable.RoundedImageView_riv_corner_top_left, 0f)
            topRightRadius = ta.getDimension(R.styleable.RoundedImageView_riv_corner_top_right, 0f)
            bottomLeftRadius = ta.getDimension(R.styleable.RoundedImageView_riv_corner_bottom_left, 0f)
            bottomRightRadius = ta.getDimension(R.styleable.RoundedImageView_riv_corner_bottom_right, 0f)
            corners = ta.getDimension(R.styleable.RoundedImageView_riv_corner_radius, 0f)
            ta.recycle()
        }
        clipPath = Path()
    }

    override fun onDraw(canvas: Canvas) {
        // Clip the drawable
        clipPath?.let {
            // Clipping must come before super.onDraw so that the drawable itself is cut to the
            // rounded shape.
            canvas.clipPath(it)
        }
        // Call super on the end
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Calculate path for round rectangle to clipPath
        val drawablePath = Path()
        // Each corner uses its own radius, or corners when its own radius is 0. The value is
        // repeated as the x and y pair, in top-left, top-right, bottom-right, bottom-left order.
        // For example, topLeft 0, topRight 12, bottomRight 0, bottomLeft 0 and corners 8 give
        // 8,8,12,12,8,8,8,8.
        drawablePath.addRoundRect(RectF(0f, 0f, w.toFloat(), h.toFloat()),
                floatArrayOf(if (topLeftRadius == 0f) corners else topLeftRadius, if (topLeftRadius == 0f) corners else topLeftRadius,
                        if (topRightRadius == 0f) corners else topRightRadius, if (topRightRadius == 0f) corners else topRightRadius,
                        if (bottomRightRadius == 0f) corners else bottomRightRadius, if (bottomRightRadius == 0f) corners else bottomRightRadius,
                        if (bottomLeftRadius == 0f) corners else bottomLeftRadius, if (bottomLeftRadius == 0f) corners else bottomLeftRadius),
                Path.Direction.CW)
        clipPath = drawablePath
        invalidate()
    }
}
