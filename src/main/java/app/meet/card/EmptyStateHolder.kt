/*
 * Drives a shared status layout to show the no-more-people state. The constructor styles its
 * button once. showEmptyState fills in the image, texts and margin, wires the button and reports a
 * show event. A button click sends tracking and calls the fragment's onInit to reload.
 */
package app.meet.card

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.base.BaseViewFragment
import app.ext.dp
import app.ext.loadImage
import app.track.EventReport
import app.track.TrackEvent
import com.jakewharton.rxbinding3.view.clicks
import app.track.Tracker
import app.ui.press.PressTouchListener
import app.ui.press.ScaleEffect
import app.util.GradientFactory
import io.belvinor.groupdating.R
import io.reactivex.functions.Consumer

class EmptyStateHolder(val fragment: BaseViewFragment, val layStatus: View) {

    val context = layStatus.context
    /**
     * Converted from 35 dp to pixels once; showEmptyState applies it as the subtitle's top margin.
     */
    val topMargin = context.dp(35)
    val smallSpacing = context.dp(10)

    init {
        layStatus.findViewById<TextView>(R.id.tvButton).apply {
            // The button is styled here, with a corner radius of 15, so it is set up once per
            // holder rather than on each showEmptyState call.
            background = GradientFactory.gradient(GradientFactory.defaultColors, 15)
            setOnTouchListener(PressTouchListener(ScaleEffect(), this))
        }
    }

    fun showEmptyState() {
        layStatus.visibility = View.VISIBLE
        layStatus.findViewById<ImageView>(R.id.ivStatus).loadImage(R.drawable.ic_cat_nodate)

        layStatus.findViewById<TextView>(R.id.tvTitle).visibility = View.GONE

        layStatus.findViewById<TextView>(R.id.tvSubtitle).text = "暂无更多人可遇见，休息一下再试～"
        layStatus.findViewById<TextView>(R.id.tvSubtitle).apply {
            (layoutParams as ViewGroup.MarginLayoutParams).topMargin = topMargin
            // Assigning the params back makes the view apply the changed margin; editing the
            // params object alone does not request a new layout.
            layoutParams = layoutParams
        }

        layStatus.findViewById<TextView>(R.id.tvButton).text = "刷新"
        layStatus.findViewById<TextView>(R.id.tvButton).clicks().subscribe(ButtonClickListener(layStatus, this))

        EventReport(fragment, null, TrackEvent.Named("meet_null_show")).send()
    }

    class ButtonClickListener(val view: View, private val holder: EmptyStateHolder) : Consumer<Any> {
        override fun accept(unit: Any) {
            Tracker.trackView("button_click", holder.fragment, config = PopupButtonClickConfig(this))
            holder.fragment.onInit()
        }

    }
}
