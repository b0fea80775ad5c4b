package image.transform

import android.widget.ImageView
import f.i.a.i

/**
 * Implementations end by handing imageView to requestBuilder, so callers need not.
 */
interface ImageTransform {
    fun apply(imageView: ImageView, requestBuilder: i<*>)
}
