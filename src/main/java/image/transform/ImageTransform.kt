/*
 * Defines the contract for configuring a Glide request and loading it into an image view.
 */
package image.transform

import android.widget.ImageView
import com.bumptech.glide.RequestBuilder

interface ImageTransform {
    fun apply(imageView: ImageView, requestBuilder: RequestBuilder<*>)
}
