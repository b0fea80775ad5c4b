package app.meet.card

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.base.BaseViewFragment
import app.track.EventReport
import app.track.Tracker
import app.ui.press.PressTouchListener
import app.ui.press.ScaleEffect
import app.util.GradientFactory
import io.belvinor.groupdating.R
import io.reactivex.functions.Consumer

class EmptyStateHolder(val fragment: BaseViewFragment, val layStatus: View) {

    private val context = layStatus.context
    private val topMargin = context.dp(35)
    private val smallSpacing = context.dp(10)

    init {
        layStatus.findViewById<TextView>(R.id.tvButton).apply {
            background = GradientFactory.gradient(GradientFactory.defaultColors, 15)
            setOnTouchListener(PressTouchListener(ScaleEffect(), this))
        }
    }

    fun showEmptyState() {
        layStatus.show()
        layStatus.findViewById<ImageView>(R.id.ivStatus).load(R.drawable.ic_cat_nodate)

        layStatus.findViewById<TextView>(R.id.tvTitle).visibility = View.GONE

        layStatus.findViewById<TextView>(R.id.tvSubtitle).text = "暂无更多人可遇见，休息一下再试～"
        layStatus.findViewById<TextView>(R.id.tvSubtitle).apply {
            (layoutParams as ViewGroup.MarginLayoutParams).topMargin = topMargin
            layoutParams = layoutParams
        }

        layStatus.findViewById<TextView>(R.id.tvButton).text = ""
        layStatus.findViewById<TextView>(R.id.tvButton).click().subscribe(ButtonClickListener(layStatus, this))

        EventReport(fragment, null, Tracker.Event("meet_null_show")).send()
    }

    private class ButtonClickListener(private val view: View, private val holder: EmptyStateHolder) : Consumer<Any> {
        override fun accept(unit: Any) {
            Tracker.trackView("button_click", holder.fragment) {
                page_name = MeetFragment.PAGE_NAME
                page_meta_data = mapOf("button_text" to "")
            }
            holder.fragment.onInit()
        }

    }
}
