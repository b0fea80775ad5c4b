package image.transform

import android.widget.ImageView
import f.i.a.i
import f.i.a.n.p.c.r_2

/**
 * All four corners get the same radius, passed clockwise from top-left; 8f gives 8f on every
 * corner.
 */
class UniformRoundedCorners(radius: Float) : ImageTransform {
    private val topLeftRadius = radius

    private val topRightRadius = radius

    private val bottomRightRadius = radius

    private val bottomLeftRadius = radius

    override fun apply(imageView: ImageView, requestBuilder: i<*>) {
        requestBuilder.a(
            r_2(
                topLeftRadius,
                topRightRadius,
                bottomRightRadius,
                bottomLeftRadius
            )
        ).a(imageView)
    }
}
