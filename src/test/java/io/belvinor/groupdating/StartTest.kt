/*
 * Checks the first start, where the splash shows the agreement dialog and agreeing or declining
 * decides what comes next, and the login screen's button and legal links. Every test starts from
 * `TestServer.prepare`, with no stored consent unless the test stores it. The splash is created,
 * and one second of the looper is run to reach its decision. That decision is read from the dialog
 * Robolectric records last and from the activity the splash asked to start.
 */
package io.belvinor.groupdating

import android.text.Spanned
import android.widget.TextView
import app.settings.store.AgreementSettings
import app.ui.codeedit.UrlClickableSpan
import app.web.page.WebPageFragment
import io.belvinor.groupdating.base.FragHubActivity
import io.belvinor.groupdating.business.SplashActivity
import io.belvinor.groupdating.business.login.LoginActivity
import io.belvinor.groupdating.business.login.LoginStepActivity
import app.agreement.ui.AgreementDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** J01 first start and consent, J02 the login screen. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

  @Before
  fun setUp() {
    TestServer.prepare()
  }

  @Test
  fun firstStartShowsTheAgreementAndAgreeingOpensLogin() {
    val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    // One second of looper time is enough for the splash to show the dialog or move on.
    idle(1)
    val dialog = ShadowDialog.getLatestDialog() as AgreementDialog
    assertTrue(dialog.isShowing)
    // Before consent, the splash starts nothing.
    assertNull(shadowOf(splash).nextStartedActivity)

    dialog.findViewById<TextView>(R.id.tvAgree).performClick()
    idle()

    // Agreeing stores the agreement version, which is 1 here.
    assertEquals(1, AgreementSettings.localAgreeVer)
    assertEquals(LoginActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    // The splash finishes after handing over, so going back does not return to it.
    assertTrue(splash.isFinishing)
  }

  @Test
  fun decliningClosesTheAppWithoutStoringConsent() {
    val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    idle(1)
    (ShadowDialog.getLatestDialog() as AgreementDialog).findViewById<TextView>(R.id.tvDecline).performClick()
    idle()

    // Declining leaves the stored version at 0, so the next start shows the dialog again.
    assertEquals(0, AgreementSettings.localAgreeVer)
    assertNull(shadowOf(splash).nextStartedActivity)
    assertTrue(splash.isFinishing)
  }

  @Test
  fun aSecondStartGoesStraightOn() {
    // Stored consent makes the splash skip the dialog.
    AgreementSettings.localAgreeVer = 1
    val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    idle(1)

    assertNull(ShadowDialog.getLatestDialog())
    assertEquals(LoginActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
  }

  @Test
  fun loginButtonStartsTheLoginStepsAndTheLegalLinksOpenWebPages() {
    val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    login.findViewById<TextView>(R.id.tvLogin).performClick()
    // The tap starts the steps screen at once, with no looper step or server answer between.
    assertEquals(LoginStepActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)

    val text = login.findViewById<TextView>(R.id.tvPrivacy).text as Spanned
    val links = text.getSpans(0, text.length, UrlClickableSpan::class.java)
    // Exactly two link spans, in this order, cover the two bracketed names, so tapping the wrong
    // text opens nothing.
    assertEquals(listOf("《用户协议》", "《隐私政策》"), links.map { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() })
    assertTrue(text.endsWith("《用户协议》和《隐私政策》"))
    // The second span is the privacy link. Its click builds the intent checked below.
    links[1].onClick(login.findViewById(R.id.tvPrivacy))
    val page = shadowOf(login).nextStartedActivity
    assertEquals(FragHubActivity::class.java.name, page.component!!.className)
    // Web pages open inside `FragHubActivity`, which is told the fragment class to host through
    // the `FRAGMENT_HUB` extra.
    assertEquals(WebPageFragment::class.java, page.getSerializableExtra("FRAGMENT_HUB"))
    assertEquals("https://docs.example/legal/privacy-policy", page.getStringExtra("urlString"))
  }
}
