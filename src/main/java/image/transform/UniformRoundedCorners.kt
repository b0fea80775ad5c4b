/*
 * Rounds all four corners of the loaded image with a single radius through Glide's
 * GranularRoundedCorners, then starts the load into the view.
 */
package image.transform

import android.widget.ImageView
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners

class UniformRoundedCorners(radius: Float) : ImageTransform {
    /**
     * Every corner gets the same value, so a radius of 8f gives 8f at all four corners.
     */
    private val topLeftRadius = radius

    private val topRightRadius = radius

    private val bottomRightRadius = radius

    private val bottomLeftRadius = radius

    override fun apply(imageView: ImageView, requestBuilder: RequestBuilder<*>) {
        // The arguments follow GranularRoundedCorners' order: top-left, top-right, bottom-right,
        // bottom-left.
        requestBuilder.transform(
            GranularRoundedCorners(
                topLeftRadius,
                topRightRadius,
                bottomRightRadius,
                bottomLeftRadius
            )
        ).into(imageView)
    }
}
