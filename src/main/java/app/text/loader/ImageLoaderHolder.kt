/*
 * Holds a replaceable image loader; the default only reports completion and never delivers a
 * drawable.
 */
package app.text.loader

import android.widget.TextView
import app.text.span.callback.DrawableCallback

object ImageLoaderHolder {

    var imageLoader: (TextView, String, DrawableCallback) -> Unit = { tv, url, callback ->
        callback.onLoadFinished()
    }
}
