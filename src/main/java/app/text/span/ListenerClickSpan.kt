/*
 * Click span that forwards clicks to clickBlock, always reports a listener, and has a transparent
 * background and no highlight.
 */
package app.text.span

import android.graphics.Color
import android.view.View

class ListenerClickSpan(val clickBlock: (View) -> Unit) : BaseClickSpan() {

    override fun handleClick(view: View) {
        clickBlock(view)
    }

    override fun hasClickListener(): Boolean = true

    override fun getBackgroundColor(): Int = Color.TRANSPARENT

    override fun onHighlight(v: View, color: Int) {}
}
