/*
 * Loads url as a Drawable through Glide, tied to the TextView, and reports the outcome to callback
 * through a DrawableTarget.
 */
package app.lorbevan

import android.widget.TextView
import app.text.span.callback.DrawableCallback
import com.bumptech.glide.Glide

internal object ImageLoadAction : (TextView, String, DrawableCallback) -> Unit {

    override fun invoke(holder: TextView, url: String, callback: DrawableCallback) {
        Glide.with(holder).asDrawable().load(url)
                .into(DrawableTarget(callback))
    }

}
