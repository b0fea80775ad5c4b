package app.group.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.jakewharton.rxbinding3.view.clicks
import app.track.Tracker
import app.ui.press.PressTouchListener
import app.ui.press.ScaleEffect
import app.util.GradientFactory
import app.util.ViewInflater
import app.ext.activityOf
import io.belvinor.groupdating.R
import io.belvinor.groupdating.base.BaseActivity
import io.reactivex.functions.Consumer

/**
 * Factory for creating custom message card views.
 * Inflates layout R.layout.custom_msg_card.
 */
object MessageCardFactory {

    /**
     * Create a message card view with content and optional button.
     * @param context Context
     * @param content Message content text
     * @param buttonText Button text (empty hides button)
     * @param usePink Selects [GradientFactory.pinkColors] instead of [GradientFactory.blueMagentaColors]
     * @param click Callback when button is clicked
     */
    fun createMessageView(
        context: Context,
        content: String,
        buttonText: String,
        usePink: Boolean,
        click: () -> Unit
    ): View {
        val view = ViewInflater.inflateView(context, R.layout.custom_msg_card)
        
        // Set content
        view.findViewById<TextView>(R.id.tvContent).text = content
        
        // Setup button
        if (buttonText.isNotEmpty()) {
            // The pink flag only picks the gradient colours; the corner radius passed is always
            // 15.
            val topColors = if (usePink) GradientFactory.pinkColors else GradientFactory.blueMagentaColors
            view.findViewById<TextView>(R.id.tvButton).background = 
                GradientFactory.createGradientDrawable(topColors, 15)
            
            val pressView = view.findViewById<TextView>(R.id.tvButton)
            // Gives the button a scale effect while it is pressed, separate from the click
            // handling below.
            pressView.setOnTouchListener(PressTouchListener(ScaleEffect(), pressView))
            view.findViewById<TextView>(R.id.tvButton).text = buttonText
            
            view.findViewById<TextView>(R.id.tvButton).clicks()
                .subscribe(Consumer {
                    // The page name is sent only when the resolved object is a BaseActivity;
                    // otherwise the event goes out with a null page name.
                    val activity = activityOf(context)
                    Tracker.trackView(
                        "button_click",
                        currentPageName = (activity as? BaseActivity)?.getCurrentPageName()
                    ) {
                        contentInit = { setContent(buttonText) }
                    }
                    // The caller's callback runs after the click event has been tracked.
                    click()
                })
        } else {
            // GONE rather than INVISIBLE, so a card without button text takes no space for it.
            view.findViewById<TextView>(R.id.tvButton).visibility = View.GONE
        }
        
        return view
    }
}
