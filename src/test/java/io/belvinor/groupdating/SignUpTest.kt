/*
 * Drives the login-step pager the way a user would, with the stub server answering each step.
 * Helpers find the current `ViewPager` page through its `SimpleFragmentAdapter`, type into its
 * fields, tap its buttons, and use `waitFor` until the pager moves or a toast appears. The server
 * is queried for the SMS code it issued and for the user it stored, so each test can check both
 * ends. `setUp` clears the cached user and stores consent, so no agreement dialog interrupts a
 * splash start.
 */
package io.belvinor.groupdating

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.settings.store.AgreementSettings
import app.settings.store.UserStore
import com.yalantis.ucrop.UCropActivity
import io.belvinor.groupdating.business.SplashActivity
import io.belvinor.groupdating.business.login.LoginStepActivity
import io.belvinor.groupdating.business.movement.MovementActivity
import io.belvinor.groupdating.simple.SimpleFragmentAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** J03 phone login with an SMS code, J04 the new-user steps, and a known user's next start. */
@RunWith(RobolectricTestRunner::class)
class SignUpTest {
  private val server = TestServer.server

  @Before
  fun setUp() {
    TestServer.prepare()
    // With consent already stored, the splash start at the end of the sign-up test goes straight
    // on instead of stopping at the agreement dialog.
    AgreementSettings.localAgreeVer = 1
  }

  /**
   * Set by each test, or by `logInThroughTheSteps`, before any helper below reads it.
   */
  private lateinit var steps: LoginStepActivity

  /**
   * Looked up again on every read, because `steps` is replaced in each test.
   */
  private val pager get() = steps.findViewById<ViewPager>(R.id.viewpager)

  /**
   * Takes the page from the adapter's fragment list by index, not from the pager's current item,
   * so a step can be reached whether or not it is showing.
   */
  private fun page(i: Int): Fragment = (pager.adapter as SimpleFragmentAdapter).fragments[i]

  /** Taps the view, then waits until [answered] holds (for a step that asks the server). */
  private fun click(fragment: Fragment, id: Int, answered: () -> Boolean = { true }) {
    fragment.requireView().findViewById<View>(id).performClick()
    // With the default condition, `waitFor` skips its loop and only runs the looper once.
    waitFor(answered)
  }

  private fun type(fragment: Fragment, id: Int, text: String) {
    val view = fragment.requireView().findViewById<View>(id)
    (view as? EditText ?: (view as ViewGroup).firstEditText()).setText(text)
    // Lets text watchers and any work they post run before the next step.
    idle()
  }

  private fun ViewGroup.firstEditText(): EditText = (0 until childCount).map { getChildAt(it) }
    .firstNotNullOf { it as? EditText ?: (it as? ViewGroup)?.firstEditText() }

  /** Phone and code steps; returns the phone's code as the server sent it. */
  private fun logInThroughTheSteps(phone: String) {
    steps = Robolectric.buildActivity(LoginStepActivity::class.java).setup().get()
    type(page(0), R.id.etPhone, phone)
    click(page(0), R.id.tvButton) { pager.currentItem == 1 }
    assertEquals(1, pager.currentItem)
    // Entering the code needs no button. The step moves on by itself once the server accepts the
    // code, which is why only the page change is awaited.
    type(page(1), R.id.etCode, server.lastSmsCode(phone))
    waitFor { pager.currentItem == 2 }
  }

  @Test
  fun aMalformedNumberSendsNoCodeAndAWrongCodeStaysOnItsStep() {
    steps = Robolectric.buildActivity(LoginStepActivity::class.java).setup().get()
    // A ten-digit number is rejected before any request, so nothing is awaited after the tap.
    type(page(0), R.id.etPhone, "2391234567")
    click(page(0), R.id.tvButton)
    assertEquals("请输入正确的手机号码", latestToast())
    assertEquals(0, pager.currentItem)

    type(page(0), R.id.etPhone, "13912340001")
    click(page(0), R.id.tvButton) { pager.currentItem == 1 }
    assertEquals(1, pager.currentItem)
    val code = server.lastSmsCode("13912340001")
    // Types whichever of two four-digit strings differs from the issued code. For example, if the
    // server issued 0000, the test types 1111, so the code is always wrong.
    type(page(1), R.id.etCode, if (code == "0000") "1111" else "0000")
    waitFor { latestToast() == "验证码错误" }
    assertEquals("验证码错误", latestToast())
    assertEquals(1, pager.currentItem)
    // An empty id shows that a rejected code stored no user.
    assertTrue(UserStore.currentUser.id.isEmpty())
  }

  @Test
  fun aResendStartsTheCountdownAgain() {
    steps = Robolectric.buildActivity(LoginStepActivity::class.java).setup().get()
    type(page(0), R.id.etPhone, "13912340003")
    click(page(0), R.id.tvButton) { pager.currentItem == 1 }
    val resend = page(1).requireView().findViewById<TextView>(R.id.tvButton)
    // Rx spaces the ticks by the wall clock, which stands still here, so the looper runs on until the end.
    repeat(60) { if (resend.text.toString() != "重发") idle(60) }
    assertEquals("重发", resend.text.toString())

    resend.performClick()
    waitFor { !resend.isEnabled }
    assertFalse(resend.isEnabled)
    // Tapping resend disables the button and starts counting again from 59 seconds.
    assertEquals("重发（59S）", resend.text.toString())
  }

  @Test
  fun aNewNumberGoesThroughTheStepsToTheActivityTypesAndTheNextStartSkipsLogin() {
    logInThroughTheSteps("13912340002")
    assertEquals(2, pager.currentItem)
    val userId = UserStore.currentUser.id
    // The id kept on the device is the one the server gave that phone, so the login really reached
    // the server.
    assertEquals(userId, server.userIdByPhone("13912340002"))
    assertFalse("no photo yet, so the guide may not be skipped", UserStore.currentUser.canSkipGuide())

    click(page(2), R.id.ivFemale)
    type(page(3), R.id.etName, "小雨")
    click(page(3), R.id.tvButton) { pager.currentItem == 4 }
    assertEquals(4, pager.currentItem)
    click(page(4), R.id.tvFinish)
    // Finishing the birthday step moves straight to page 5, with no server wait.
    assertEquals(5, pager.currentItem)

    // The system picker hands back a photo; the crop screen makes it square.
    val photo = File(steps.cacheDir, "picked.png").apply {
      // A 40×30 picture is not square, so the crop step has real work to do.
      outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
    val avatar = page(5)
    // Hands the fragment a picker result by hand, as the system picker would return it, with the
    // picked file's URI in the selection extra.
    avatar.onActivityResult(233, Activity.RESULT_OK,
      Intent().putParcelableArrayListExtra("extra_result_selection", arrayListOf(Uri.fromFile(photo))))
    val cropIntent = shadowOf(steps).nextStartedActivity
    assertEquals(UCropActivity::class.java.name, cropIntent.component!!.className)
    // Building the crop screen from its intent and running `setup` lets it set its own result.
    // That result is then passed back to the avatar fragment by hand.
    val crop = Robolectric.buildActivity(UCropActivity::class.java, cropIntent).setup().get()
    avatar.onActivityResult(69, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
    // The avatar step ends by starting the next screen, so the test waits until a started activity
    // is queued.
    click(avatar, R.id.tvButton) { shadowOf(steps).peekNextStartedActivity() != null }

    assertEquals(MovementActivity::class.java.name, shadowOf(steps).nextStartedActivity.component!!.className)
    val stored = server.userJson(userId)
    assertTrue(stored, stored.contains("\"username\":\"小雨\"") && stored.contains("\"gender\":\"FEMALE\""))
    // The stored user must have an avatar, so the crop result reached the server.
    assertFalse(stored, stored.contains("\"avatar\":null"))

    // A second start with that user skips login and goes on to the activity types.
    UserStore.cachedUser = null
    val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    idle(1)
    waitFor { shadowOf(splash).peekNextStartedActivity() != null }
    assertEquals(MovementActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
  }
}
