/*
 * Applies Glide's center crop to the request and starts the load into the given view.
 */
package image.transform

import android.widget.ImageView
import com.bumptech.glide.RequestBuilder

class CenterCropTransform : ImageTransform {
    override fun apply(imageView: ImageView, requestBuilder: RequestBuilder<*>) {
        requestBuilder.centerCrop().into(imageView)
    }
}
