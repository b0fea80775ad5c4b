package io.belvinor.groupdating

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import app.lorbevan.Navigator
import app.web.page.WebPageFragment
import app.webview.hybrid.BaseHybridBridge
import io.belvinor.groupdating.base.FragHubActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J25 the in-app web page and what its page asks of it through the JavaScript bridge. */
@RunWith(RobolectricTestRunner::class)
class WebPageTest {

  @Test
  fun thePageHidesTheHeaderAndOpensTheNextUrl() {
    TestServer.prepare()
    val intent = Navigator.buildFragmentIntent(RuntimeEnvironment.getApplication(), WebPageFragment::class.java,
      bundleOf("urlString" to "https://docs.example/help"))
    val page = Robolectric.buildActivity(FragHubActivity::class.java, intent).setup().get().also { idle() }
    val container = page.findViewById<ViewGroup>(R.id.layContainer)
    val web = (0 until container.childCount).map { container.getChildAt(it) }.filterIsInstance<WebView>().single()
    val bridge = shadowOf(web).getJavascriptInterface("JikeHybrid") as BaseHybridBridge

    bridge.nativeDispatch("""{"type":"rg_webview_ui_config","payload":{"displayHeader":"false"}}""")
    idle()
    assertEquals(View.GONE, page.findViewById<Toolbar>(R.id.toolbar).visibility)

    bridge.nativeDispatch("""{"type":"rg_open_webview","payload":{"url":"https://docs.example/next"}}""")
    idle()
    assertEquals("https://docs.example/next", shadowOf(web).lastLoadedUrl)
  }
}
