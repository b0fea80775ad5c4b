/*
 * Loads the request into the view through a RoundedCorners transformation built from an integer
 * radius and a margin.
 */
package image.transform

import android.widget.ImageView
import com.bumptech.glide.RequestBuilder

/**
 * Defaults of radius 1 and margin -1 reach RoundedCorners unchanged.
 */
class RoundedCornersTransform(private val radius: Int = 1, private val margin: Int = -1) :
    ImageTransform {
    override fun apply(imageView: ImageView, requestBuilder: RequestBuilder<*>) {
        // The radius is widened to a float, so 12 becomes 12.0, and the margin is passed by name.
        requestBuilder.transform(RoundedCorners(radius.toFloat(), margin = margin)).into(imageView)
    }
}
