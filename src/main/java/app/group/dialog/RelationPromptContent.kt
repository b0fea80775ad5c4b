/*
 * Fills a shared prompt layout when called with its view and dialog. It hides the picture, sets
 * the title, subtitle and button text, and makes button clicks dismiss that dialog.
 */
package app.group.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jakewharton.rxbinding3.view.clicks
import io.belvinor.groupdating.R
import io.reactivex.functions.Consumer

/**
 * Dialog content for the prompt after a like when the user's own profile is thin: asks them to
 * fill it in; the button closes the prompt.
 */
class RelationPromptContent(private val context: Context) : Function2<View, Dialog, Unit> {

    override fun invoke(view: View, dialog: Dialog) {
        // The layout's picture is not used in this prompt.
        view.findViewById<ImageView>(R.id.ivPic).visibility = View.GONE
        view.findViewById<TextView>(R.id.tvTitle).text = "完善资料"
        view.findViewById<TextView>(R.id.tvSubtitle).text = "资料越完整，越容易遇见喜欢你的人"
        view.findViewById<TextView>(R.id.tvButton).text = "知道了"
        // clicks() emits once per tap, and every tap dismisses the same dialog.
        view.findViewById<TextView>(R.id.tvButton).clicks().subscribe(Consumer { dialog.dismiss() })
    }
}
