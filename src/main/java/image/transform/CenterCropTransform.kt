package image.transform

import android.widget.ImageView
import f.i.a.i

/**
 * Holds no state and takes no parameters, so one instance can be shared.
 */
class CenterCropTransform : ImageTransform {
    override fun apply(imageView: ImageView, requestBuilder: i<*>) {
        requestBuilder.c().a(imageView)
    }
}
