package io.belvinor.groupdating

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import app.lorbevan.Navigator
import app.web.page.WebPageFragment
import app.webview.hybrid.BaseHybridBridge
import io.belvinor.groupdating.base.FragHubActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J25 the in-app web page and what its page asks of it through the JavaScript bridge. */
@RunWith(RobolectricTestRunner::class)
class WebPageTest {

  /** The web page as a link opens it, its web view, and the bridge its page calls. */
  private fun openPage(): Triple<FragHubActivity, WebView, BaseHybridBridge> {
    TestServer.prepare()
    val intent = Navigator.buildFragmentIntent(RuntimeEnvironment.getApplication(), WebPageFragment::class.java,
      bundleOf("urlString" to "https://docs.example/help"))
    val page = Robolectric.buildActivity(FragHubActivity::class.java, intent).setup().get().also { idle() }
    val container = page.findViewById<ViewGroup>(R.id.layContainer)
    val web = (0 until container.childCount).map { container.getChildAt(it) }.filterIsInstance<WebView>().single()
    return Triple(page, web, shadowOf(web).getJavascriptInterface("JikeHybrid") as BaseHybridBridge)
  }

  @Test
  fun thePageHidesTheHeaderAndOpensTheNextUrl() {
    val (page, web, bridge) = openPage()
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
    fun longPressTaken() = shadowOf(web).onLongClickListener?.onLongClick(web) == true
    assertTrue(toolbar.elevation > 0)
    assertFalse(longPressTaken())

    bridge.nativeDispatch("""{"type":"rg_webview_ui_config","payload":{"headerBackgroundColor":"#222222","headerForegroundColor":"#FFFFFF","displayShadow":"false","disableLongPress":"true"}}""")
    shadowOf(web).webChromeClient!!.onReceivedTitle(web, "帮助")
    idle()
    assertEquals(Color.parseColor("#222222"), (toolbar.background as ColorDrawable).color)
    val title = (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<TextView>().single { it.text == "帮助" }
    assertEquals(Color.WHITE, title.currentTextColor)
    assertEquals(0f, toolbar.elevation)
    assertTrue(longPressTaken())

    (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<ImageButton>().single().performClick()
    assertTrue("the back icon closes the page", page.isFinishing)
  }
}
