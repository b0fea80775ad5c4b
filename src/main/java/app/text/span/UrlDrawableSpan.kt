/*
 * Inline image span that asks ImageLoaderHolder for the drawable at url and sizes it as a square
 * matching the text size. Until a drawable arrives, draw paints nothing and getDrawable returns a
 * placeholder and retries the load. The click block is wrapped in a ListenerClickSpan exposed
 * through getContent.
 */
package app.text.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.DynamicDrawableSpan
import android.view.View
import android.widget.TextView
import app.common.util.CollectionUtils
import app.text.loader.ImageLoaderHolder
import app.text.span.callback.DrawableCallback
import app.text.span.callback.PlaceholderDrawable

open class UrlDrawableSpan(
    private val textView: TextView,
    private val url: String,
    clickBlock: (View) -> Unit
) : DynamicDrawableSpan(), SpanContent {

    private var loading = false
    private var loaded = false
    private var attached = false
    private var drawable: Drawable? = null
    private val clickHandler = ListenerClickSpan(clickBlock)

    init {
        startLoading()
    }

    override fun getContent(): Any? = clickHandler

    override fun isUnderlined(): Boolean = false

    private fun startLoading() {
        // The loading flag stops a second request while one is in flight.
        if (loading) return
        loading = true
        ImageLoaderHolder.imageLoader(textView, url, object : DrawableCallback {
            override fun onLoadFinished() {
                loading = false
            }

            override fun onLoadSuccess(resource: Drawable) {
                loading = false
                loaded = true
                drawable = resource
                // attached is set by draw, so only a span that has already been drawn triggers a
                // redraw.
                if (attached) {
                    textView.invalidate()
                }
            }

            override fun onLoadFailed() {
                loaded = false
            }
        })
    }

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        attached = true
        if (loaded) {
            val d = getDrawable()
            canvas.save()
            // Centers the image vertically: with top 0, bottom 60 and a 40 px drawable, the offset
            // is 10.
            canvas.translate(x, (top + (bottom - top - d.bounds.bottom) / 2).toFloat())
            d.draw(canvas)
            canvas.restore()
        }
    }

    override fun getDrawable(): Drawable {
        val size = CollectionUtils.textSizeToPx(textView.textSize)
        val d = drawable
        if (d != null) {
            d.setBounds(0, 0, size, size)
            return d
        }

        // There is no drawable yet, so a new load is requested unless one is still pending.
        startLoading()
        return PlaceholderDrawable().also {
            it.setBounds(0, 0, size, size)
        }
    }

}
