/*
 * Pairs an ImageView with the Glide request builder meant for it, and of sets both in one step.
 */
package image.request

import android.widget.ImageView
import com.bumptech.glide.RequestBuilder

class ImageRequest {

    private var requestBuilder: RequestBuilder<*>? = null
    var imageView: ImageView? = null

    companion object {
        fun of(imageView: ImageView, requestBuilder: RequestBuilder<*>): ImageRequest {
            return ImageRequest().apply {
                this.requestBuilder = requestBuilder
                this.imageView = imageView
            }
        }
    }
}
