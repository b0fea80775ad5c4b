/*
 * Draws an image into a rectangle with rounded corners for Glide, with an optional border band.
 * transform center-crops the source to exactly outWidth by outHeight unless it already has that
 * size. When margin is above zero it fills the full-size shape in borderColor, then fills a shape
 * inset by margin with the image through a BitmapShader. Both shapes come from
 * CornerPathBuilder.createPath, and computeId includes all four constructor values.
 */
package image.transform

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import common.util.Utils
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import image.transform.path.CornerPathBuilder

open class RoundedCorners @JvmOverloads constructor(
    val radius: Float = 0.0f,
    val cornerType: CornerPathBuilder = CornerPathBuilder.ALL,
    val margin: Int = 0,
    val borderColor: Int = Color.WHITE
) : KeyedTransformation() {

    override fun computeId(): String {
        // cornerType turns into text as its corner bit flags.
        return RoundedCorners::class.java.name + Utils.floatKey(radius) + cornerType + margin + borderColor
    }

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        val toReuse =
            if (toTransform.width == outWidth && toTransform.height == outHeight) toTransform else TransformationUtils.centerCrop(
                pool,
                toTransform,
                outWidth,
                outHeight
            )

        val result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val w = canvas.width
        val h = canvas.height
        // margin also serves as the border width: this full-size shape is painted first, and only
        // the band outside the inset image shape stays visible.
        if (margin > 0) {
            val rectPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = borderColor
            }
            val rect = Rect(0, 0, w, h)
            canvas.drawPath(cornerType.createPath(rect, radius), rectPaint)
        }
        val paint = Paint().apply {
            isAntiAlias = true
            shader =
                BitmapShader(
                    toReuse,
                    Shader.TileMode.CLAMP,
                    Shader.TileMode.CLAMP
                )
        }
        // Insets by margin on every side, so a 200x100 output with margin 5 gives a 190x90 shape
        // at 5,5 to 195,95. The shader is not shifted, so the image appears at its own pixel
        // positions and its outer margin band is not drawn.
        val rect = Rect(margin, margin, w - margin, h - margin)
        canvas.drawPath(cornerType.createPath(rect, radius), paint)
        return result
    }
}
