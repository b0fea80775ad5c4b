/*
 * Routes touches on a TextView with Spanned text either to a clickable span under the finger or to
 * a root view stored in a view tag. onTouch maps the event into layout coordinates and asks
 * findSpanAt for a span on the touched line, or on the next line when the touch lands in the extra
 * line spacing above it. A span gets onClick on UP, and dispatchToRootView forwards every other
 * touch and records whether the forwarded gesture is still open. The lastClickTime field and three
 * view tags carry state between events.
 */
package slicetext

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.Spanned
import android.text.style.ClickableSpan
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView
import io.belvinor.android.widget.R
import app.text.span.BaseClickSpan

class SliceSpansTouchListener : View.OnTouchListener {
    companion object {
        private val TAG = SliceSpansTouchListener::class.java.simpleName
    }

    /**
     * Time of the last DOWN over a span; one listener attached to several views shares it.
     */
    private var lastClickTime = 0L

    /**
     * Takes the character nearest x on the line and keeps its span only if it is a BaseClickSpan
     * with a listener and x does not pass the measured width of the text from line start to span
     * end. Example: that text measures 40px, x=50 gives null.
     */
    private fun findSpanAt(view: TextView, spanned: Spanned, line: Int, x: Int): BaseClickSpan? {
        val layout = view.layout
        val offset = layout.getOffsetForHorizontal(line, x.toFloat())
        val span = spanned.getSpans(offset, offset, ClickableSpan::class.java).firstOrNull() as? BaseClickSpan
            ?: return null
        if (span.hasClickListener().not()) return null

        val lineStart = layout.getLineStart(line)
        val lineEnd = spanned.getSpanEnd(span)
        val validLine = lineEnd >= lineStart
                && lineStart < spanned.length && lineEnd >= 0
                && run {
            val text = spanned.subSequence(lineStart, lineEnd)
            x.toFloat() <= view.paint.measureText(text, 0, text.length)
        }
        return if (validLine) span else null
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        val textView = view as? TextView ?: return false
        val spanned = textView.text as? Spanned ?: return false
        var handled = true
        try {
            val action = event.action
            // From view to layout coordinates: event.x 30, totalPaddingLeft 8, scrollX 0 gives
            // x=22.
            val x = event.x.toInt() - textView.totalPaddingLeft + textView.scrollX
            val y = event.y.toInt() - textView.totalPaddingTop + textView.scrollY

            val layout = textView.layout
            val line = layout.getLineForVertical(y)
            var span = findSpanAt(textView, spanned, line, x)
            // A touch in the spacing gap counts for the next line too. Example: next line top 100,
            // y 95, lineSpacingExtra 8, so 5 < 8 and line+1 is tried.
            if (span == null && line < layout.lineCount - 1
                && layout.getLineTop(line + 1) - y < textView.lineSpacingExtra) {
                span = findSpanAt(textView, spanned, line + 1, x)
            }

            var dispatched = false
            if (span != null) {
                dispatched = true
                when (action) {
                    MotionEvent.ACTION_DOWN -> lastClickTime = System.currentTimeMillis()
                    MotionEvent.ACTION_UP -> {
                        // An UP only clicks within the long-press timeout of the last DOWN; every
                        // action over a span still counts as dispatched.
                        if (System.currentTimeMillis() - lastClickTime
                            <= ViewConfiguration.getLongPressTimeout()) {
                            span.onClick(textView)
                        }
                    }
                }
                // If the root view is still inside a forwarded gesture, it is sent a CANCEL;
                // event.action is overwritten, so the code below relies on the saved action.
                val dispatchEventNotFinished = textView.getTag(R.id.slice_text_dispatch_event_not_finish) != null
                if (dispatchEventNotFinished) {
                    event.action = MotionEvent.ACTION_CANCEL
                    dispatchToRootView(textView, event)
                }
            }
            // The tag holds the span highlighted by the current press; only a DOWN on a span sets
            // one, any other action clears it, and the old span is reset to transparent.
            val noFinishSpan = textView.getTag(R.id.slice_text_span_event_not_finish) as? BaseClickSpan
            val actualSpan = if (action == MotionEvent.ACTION_DOWN) span else null
            if (noFinishSpan != actualSpan) {
                noFinishSpan?.onHighlight(textView, Color.TRANSPARENT)
                actualSpan?.onHighlight(textView, actualSpan.getBackgroundColor())
                textView.setTag(R.id.slice_text_span_event_not_finish, actualSpan)
            }
            // Touches off any span go to the root view; with no root view tag the listener returns
            // false, leaving the event to the TextView.
            if (!dispatched && !dispatchToRootView(textView, event)) {
                handled = false
            }
        } catch (exception: Exception) {
            Log.e(TAG, exception.toString())
        }
        return handled
    }

    private fun dispatchToRootView(view: View, event: MotionEvent): Boolean {
        val rootView = view.getTag(R.id.slice_text_root_view) as? View ?: return false
        rootView.onTouchEvent(event)
        // A new object while the forwarded gesture continues, null after UP or CANCEL; onTouch
        // reads it to decide on sending a cancel.
        val tag = let {
            val action = event.action
            action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL
        }.takeIf { it }?.let { Any() }
        view.setTag(R.id.slice_text_dispatch_event_not_finish, tag)
        return true
    }
}
