package io.belvinor.groupdating

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import io.belvinor.groupdating.business.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The start command (README): runs the app from its launcher against the API server
 * replacement, printing what each screen shows and saving a picture of it under target/screens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

  private var shown = 0

  private fun show(name: String, root: View) {
    shown++
    val png = savePng(root, "%02d-%s".format(shown, name))
    println("== $name: ${visibleTexts(root)}  [$png]")
  }

  private fun show(activity: Activity) = show(activity.javaClass.simpleName, activity.window.decorView)

  private fun show(dialog: Dialog) = show(dialog.javaClass.simpleName, dialog.window!!.decorView)

  /** Starts the activity the previous screen asked for, as the system would. */
  private fun follow(from: Activity): Activity? {
    val intent: Intent = shadowOf(from).nextStartedActivity ?: return null
    val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
    return Robolectric.buildActivity(type, intent).setup().get().also { idle(); show(it) }
  }

  @Test
  fun run() {
    println("API server replacement at ${TestServer.prepare().url()}")
    val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    show(splash)
    idle(1)
    val agreement = ShadowDialog.getLatestDialog()
    show(agreement)
    agreement.findViewById<TextView>(R.id.tvAgree).performClick()
    idle()
    val login = follow(splash) ?: return
    login.findViewById<TextView>(R.id.tvLogin).performClick()
    idle()
    follow(login)
  }
}
