/*
 * Checks that a server request leaves the main thread and that a request's parameters survive a
 * cancel and repeated runs. The first test logs in, tells the server to hold the next
 * `/activities/available` answer, and then builds the screen. It then steps the main looper with
 * `waitFor` while the answer is held and again after it is released. The second test calls the
 * request object directly, with no screen.
 */
package io.belvinor.groupdating

import android.view.View
import app.http.Http
import io.belvinor.groupdating.business.movement.MovementActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Requests leave the main thread: a screen stays free while the server is slow to answer. */
@RunWith(RobolectricTestRunner::class)
class RequestThreadTest {

  @Test
  fun theActivityTypesShowLoadingWhileTheServerHoldsTheAnswerAndAppearOnceItIsReleased() {
    val server = TestServer.prepare()
    logIn("13800000071")
    // Set before the screen is built, so the request the screen sends while it is created is the
    // one that waits.
    server.holdNext("/activities/available")
    val screen = Robolectric.buildActivity(MovementActivity::class.java).setup().get()
    fun types() = visibleTexts(screen.findViewById<View>(R.id.rv))

    // Had the request run on the main thread, setup() would have waited for the answer.
    waitFor { server.holding() }
    assertTrue("the request did not wait at the server", server.holding())
    assertTrue(screen.loadingDialog.isShowing)
    // The list must still lack the expected type label while the answer is held, so the label on
    // screen can only come from the released answer.
    assertFalse(types().toString(), types().contains("看电影"))

    server.release()
    waitFor { types().contains("看电影") }
    assertTrue(types().toString(), types().contains("看电影"))
    // The loading dialog closes only after the rows are in, so both the data and the UI state are
    // checked after release.
    assertFalse(screen.loadingDialog.isShowing)
  }

  @Test
  fun aRequestCancelledBeforeItRunsThenRunTwiceAsksWithItsParametersOnce() {
    TestServer.prepare()
    // `addParam` adds `page` once. Cancelling and then calling `execute` twice must neither drop
    // the parameter nor add it again, so the final query is exactly `page=1` and not
    // `page=1&page=1`.
    val request = Http.buildCall("/activities/available", Any::class).addParam("page", 1)
    request.cancel()
    request.execute()
    assertEquals("page=1", request.execute().response!!.request.url.query)
  }
}
