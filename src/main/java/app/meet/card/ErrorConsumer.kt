/*
 * Turns a stream error into a network-error screen inside layStatus, reached through the owning
 * ErrorTransformer's state. The layout fades in with bg_net_error, the title hidden and a fixed
 * subtitle pushed down by state.topMargin. Its button is wired to a RetryListener for the same
 * state.
 */
package app.meet.card

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import com.jakewharton.rxbinding3.view.clicks
import app.ext.loadImage
import app.ext.fadeIn
import io.belvinor.groupdating.R
import io.reactivex.functions.Consumer

class ErrorConsumer<T>(
    private val parent: ErrorTransformer<*, *>
) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        val state = parent.state

        val emptyState = state.layStatus

        emptyState.fadeIn().start()
        val ivStatus = emptyState.findViewById<ImageView>(R.id.ivStatus)
        ivStatus.loadImage(R.drawable.bg_net_error)
        val tvTitle = emptyState.findViewById<TextView>(R.id.tvTitle)
        tvTitle.isGone = true
        val tvSubtitle = emptyState.findViewById<TextView>(R.id.tvSubtitle)
        tvSubtitle.text = "遇到了一点小问题，请尝试刷新"
        // The margin takes effect by assigning layoutParams back to the view, which makes it lay
        // out again.
        val layoutParams = tvSubtitle.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = state.topMargin
        tvSubtitle.layoutParams = layoutParams
        val tvButton = emptyState.findViewById<TextView>(R.id.tvButton)
        tvButton.text = "刷新"
        emptyState.findViewById<TextView>(R.id.tvButton).clicks().subscribe(RetryListener(state))
    }
}
