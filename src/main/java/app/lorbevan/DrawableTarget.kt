/*
 * Adapts a Glide CustomTarget, requested at the image's original size, to a DrawableCallback. A
 * ready drawable goes to onLoadSuccess, a failure goes to onLoadFailed, and clearing the target
 * calls onLoadFinished. Placeholders and transitions are ignored.
 */
package app.lorbevan

import android.graphics.drawable.Drawable
import app.text.span.callback.DrawableCallback
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition

internal class DrawableTarget(
        private val callback: DrawableCallback
) : CustomTarget<Drawable>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        callback.onLoadSuccess(resource)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        callback.onLoadFailed()
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        callback.onLoadFinished()
    }
}
