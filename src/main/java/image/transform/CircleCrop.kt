/*
 * Crops an image to a circle for Glide, with an optional solid ring around it. transform picks a
 * square diameter and center-crops the source to that size when needed. It then paints a full-size
 * border disc and, over it, a smaller disc filled with the image through a BitmapShader onto a
 * pooled ARGB_8888 bitmap. computeId adds both border settings to the cache key built by
 * KeyedTransformation.
 */
package image.transform

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.TransformationUtils

open class CircleCrop(
    val borderWidth: Int,
    val borderColor: Int
) :
    KeyedTransformation() {


    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        // A requested size is used only when it is square and nonzero; otherwise the shorter
        // source side is used, so a 300x200 source with a 400x300 target gives 200.
        val diameter =
            if (outWidth == outHeight && outWidth != 0) {
                outWidth
            } else {
                Math.min(
                    toTransform.width,
                    toTransform.height
                )
            }
        // When the source is already a diameter-sized square it is drawn directly, with no crop.
        val toReuse =
            if (toTransform.width == diameter && toTransform.height == diameter) toTransform else TransformationUtils.centerCrop(
                pool,
                toTransform,
                diameter,
                diameter
            )
        val result = pool.get(diameter, diameter, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val radius = canvas.width / 2
        if (borderWidth > 0) {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = borderColor
            }
            canvas.drawCircle(
                radius.toFloat(),
                radius.toFloat(),
                radius.toFloat(),
                paint
            )
        }
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader =
                BitmapShader(
                    toReuse,
                    Shader.TileMode.CLAMP,
                    Shader.TileMode.CLAMP
                )
        }
        // The image disc is borderWidth smaller than the border disc, so only a ring of the border
        // shows: with diameter 100 and border 4, the image fills radius 46 and the ring covers 46
        // to 50.
        canvas.drawCircle(
            radius.toFloat(),
            radius.toFloat(),
            (radius - borderWidth).toFloat(),
            paint
        )
        return result
    }

    /**
     * Class name, color and width are joined as text with no separator.
     */
    override fun computeId() = CircleCrop::class.java.name + borderColor + borderWidth
}
