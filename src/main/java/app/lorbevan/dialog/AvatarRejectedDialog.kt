package app.lorbevan.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ext.loadImage
import belvinor.android.data.response.AvatarRejected
import io.belvinor.groupdating.R

/**
 * Binds the custom dialog that tells a user their avatar was rejected: the avatar, the server's
 * title and message, and a button that closes it.
 */
class AvatarRejectedDialog(
  private val avatarRejected: AvatarRejected,
  private val error: String,
  val activity: Activity
) : (View, Dialog) -> Unit {

  override fun invoke(view: View, dialog: Dialog) {
    view.findViewById<ImageView>(R.id.ivPic).loadImage(avatarRejected.avatarUrl)
    view.findViewById<TextView>(R.id.tvTitle).text = avatarRejected.title
    view.findViewById<TextView>(R.id.tvSubtitle).text = error
    view.findViewById<TextView>(R.id.tvButton).apply {
      text = "我知道了"
      setOnClickListener { dialog.dismiss() }
    }
  }
}
