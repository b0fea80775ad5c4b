/*
 * Base for clickable spans that passes each click through the shared throttle in ClickGuard before
 * calling handleClick.
 */
package app.text.span

import android.text.style.ClickableSpan
import android.view.View

abstract class BaseClickSpan : ClickableSpan(), SpanContent {

    // Repeated clicks on the same span within the throttle interval are ignored
    override fun onClick(view: View) {
        val now = System.currentTimeMillis()
        val id = hashCode()
        // Example with a 400 ms interval: if this span was clicked at 1000 and is clicked again at
        // 1300, the click is ignored; a gap of 0 or 400 ms lets it through.
        val ignored = now - ClickGuard.lastClickTime in 1 until ClickGuard.throttleIntervalMs
                && id == ClickGuard.lastClickId
        if (ignored) {
            return
        }
        ClickGuard.lastClickTime = now
        ClickGuard.lastClickId = id
        handleClick(view)
    }

    override fun getContent(): Any? = null

    abstract fun handleClick(view: View)

    abstract fun hasClickListener(): Boolean

    abstract fun getBackgroundColor(): Int

    abstract fun onHighlight(v: View, color: Int)

    override fun isUnderlined(): Boolean = true
}
