/*
 * Checks the in-app web page and the commands its page sends through the `JikeHybrid` JavaScript
 * bridge. A page is opened the way a link opens it, in `FragHubActivity`. Tests reach its web view
 * in the content container and the bridge object registered on it, then send JSON commands
 * straight to the bridge's `nativeDispatch`, as the page script would. Robolectric's shadow
 * `WebView` reports what was loaded and which clients are set, so the tests call those clients by
 * hand to stand in for the browser engine.
 */
package io.belvinor.groupdating

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.http.SslCertificate
import android.net.http.SslError
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import app.lorbevan.Navigator
import app.web.page.WebPageFragment
import app.webview.hybrid.BaseHybridBridge
import io.belvinor.android.webview.page.FileValueCallbackActivity
import io.belvinor.groupdating.base.FragHubActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** J25 the in-app web page and what its page asks of it through the JavaScript bridge. */
@RunWith(RobolectricTestRunner::class)
class WebPageTest {

  /**
   * Builds the same intent the app uses for a web link, so the page starts from the same extras.
   */
  private fun pageIntent() = Navigator.buildFragmentIntent(RuntimeEnvironment.getApplication(), WebPageFragment::class.java,
    bundleOf("urlString" to "https://docs.example/help"))

  /** The web view that [view] holds in its content area. */
  private fun webIn(view: View): WebView {
    val container = view.findViewById<ViewGroup>(R.id.layContainer)
    // `single()` fails when the container holds no `WebView` or more than one.
    return (0 until container.childCount).map { container.getChildAt(it) }.filterIsInstance<WebView>().single()
  }

  /** The web page as a link opens it, its web view, and the bridge its page calls. */
  private fun openPage(): Triple<FragHubActivity, WebView, BaseHybridBridge> {
    TestServer.prepare()
    // Idled once after setup, so work posted while the page loads has run before the bridge is
    // used.
    val page = Robolectric.buildActivity(FragHubActivity::class.java, pageIntent()).setup().get().also { idle() }
    val web = webIn(page.window.decorView)
    // The bridge is read back from the name registered with `addJavascriptInterface`. The cast
    // fails if that object is not a `BaseHybridBridge`.
    return Triple(page, web, shadowOf(web).getJavascriptInterface("JikeHybrid") as BaseHybridBridge)
  }

  @Test
  fun thePageHidesTheHeaderAndOpensTheNextUrl() {
    val (page, web, bridge) = openPage()
    // A command is a JSON object with a `type` and a `payload`. Flags in the payload are strings,
    // so `"false"` turns the header off.
    bridge.nativeDispatch("""{"type":"rg_webview_ui_config","payload":{"displayHeader":"false"}}""")
    idle()
    assertEquals(View.GONE, page.findViewById<Toolbar>(R.id.toolbar).visibility)

    bridge.nativeDispatch("""{"type":"rg_open_webview","payload":{"url":"https://docs.example/next"}}""")
    idle()
    assertEquals("https://docs.example/next", shadowOf(web).lastLoadedUrl)
  }

  @Test
  fun thePageSetsTheHeaderColoursTheShadowAndTheLongPress() {
    val (page, web, bridge) = openPage()
    val toolbar = page.findViewById<Toolbar>(R.id.toolbar)
    // True only when a long-press listener is set and consumes the press. No listener counts as
    // false.
    fun longPressTaken() = shadowOf(web).onLongClickListener?.onLongClick(web) == true
    // Before any command, the toolbar has a shadow, and the web view takes no long press.
    assertTrue(toolbar.elevation > 0)
    assertFalse(longPressTaken())

    bridge.nativeDispatch("""{"type":"rg_webview_ui_config","payload":{"headerBackgroundColor":"#222222","headerForegroundColor":"#FFFFFF","displayShadow":"false","disableLongPress":"true"}}""")
    // Giving the page a title creates the title text whose colour is checked below.
    shadowOf(web).webChromeClient!!.onReceivedTitle(web, "帮助")
    idle()
    // The header colour is applied as a plain `ColorDrawable` background.
    assertEquals(Color.parseColor("#222222"), (toolbar.background as ColorDrawable).color)
    val title = (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<TextView>().single { it.text == "帮助" }
    // The foreground colour from the payload reaches the title.
    assertEquals(Color.WHITE, title.currentTextColor)
    assertEquals(0f, toolbar.elevation)
    assertTrue(longPressTaken())

    (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<ImageButton>().single().performClick()
    assertTrue("the back icon closes the page", page.isFinishing)
  }

  @Test
  fun aCertificateErrorStopsTheLoadEvenWhenTheUserConfirms() {
    val (_, web, _) = openPage()
    val answers = mutableListOf<String>()
    // Records which answer the page gives the web view for the certificate error.
    val handler = object : SslErrorHandler() {
      override fun proceed() { answers += "proceed" }
      override fun cancel() { answers += "cancel" }
    }
    // No certificate is needed, because only the error's type decides what happens.
    shadowOf(web).webViewClient!!.onReceivedSslError(web, handler, SslError(SslError.SSL_UNTRUSTED, null as SslCertificate?, "https://docs.example/help"))
    // The dialog's confirm button is tapped, and even so only `cancel` is given, so the load never
    // goes ahead.
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    idle()
    assertEquals(listOf("cancel"), answers)
  }

  @Test
  fun aRecreatedPageLoadsItsUrlAgainAndARecreatedFilePickerStillWaitsForThePick() {
    TestServer.prepare()
    // `recreate` destroys the activity and builds it again, so the page fragment comes back from
    // its saved state.
    val page = Robolectric.buildActivity(FragHubActivity::class.java, pageIntent()).setup().recreate().also { idle() }
    val restored = page.get().supportFragmentManager.fragments.filterIsInstance<WebPageFragment>().first()
    val web = webIn(restored.requireView())
    // The restored page loads its URL again from its arguments.
    assertEquals("https://docs.example/help", shadowOf(web).lastLoadedUrl)
    // The chooser parameters ask for images, one at a time, with no capture.
    shadowOf(web).webChromeClient!!.onShowFileChooser(web, ValueCallback {}, object : WebChromeClient.FileChooserParams() {
      override fun getMode() = MODE_OPEN
      override fun getAcceptTypes() = arrayOf("image/*")
      override fun isCaptureEnabled() = false
      override fun getTitle(): CharSequence? = null
      override fun getFilenameHint(): String? = null
      override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
    })
    // The file chooser runs in its own activity, started by the page and built here from that
    // intent.
    val chooser = Robolectric.buildActivity(FileValueCallbackActivity::class.java, shadowOf(page.get()).nextStartedActivity).setup()
    // The chooser opens `ACTION_OPEN_DOCUMENT`, not the `GET_CONTENT` intent from the parameters.
    assertEquals(Intent.ACTION_OPEN_DOCUMENT, shadowOf(chooser.get()).nextStartedActivity.action)
    chooser.recreate()
    // After being recreated, the chooser starts nothing new, so the picker is not opened twice.
    assertNull("the picker opens once", shadowOf(chooser.get()).nextStartedActivity)
    // Robolectric's WebView cannot read the picker's answer; the page's callback still waits for it.
    assertNotNull(FileValueCallbackActivity.fileCallback)
  }
}
