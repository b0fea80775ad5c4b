package image.request

import android.widget.ImageView
import f.i.a.i

/**
 * Pairs a view with its builder; only of() sets the builder, which has no public getter.
 */
class ImageRequest {

    private var requestBuilder: i<*>? = null
    var imageView: ImageView? = null

    companion object {
        fun of(imageView: ImageView, requestBuilder: i<*>): ImageRequest {
            return ImageRequest().apply {
                this.requestBuilder = requestBuilder
                this.imageView = imageView
            }
        }
    }
}
