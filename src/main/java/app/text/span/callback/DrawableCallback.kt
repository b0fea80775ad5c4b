/*
 * Lets an image loader report completion, a loaded drawable, or failure.
 */
package app.text.span.callback

import android.graphics.drawable.Drawable

interface DrawableCallback {

    fun onLoadFinished()

    fun onLoadSuccess(resource: Drawable)

    fun onLoadFailed()
}
