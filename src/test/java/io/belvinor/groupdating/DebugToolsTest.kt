/*
 * Drives the debug HTTP capture and the floating board of a debuggable build under Robolectric,
 * against TestServer. Requests sent by logging in, or through the app's shared OkHttp client,
 * appear in one debug notification; openSearch waits for it, checks its request count and builds
 * the search screen from its content intent. A search row leads to a detail screen whose menu
 * copies the request as curl. The board test pauses the Choreographer and advances the main looper
 * in 20 ms steps, so FPS figures come only as the clock moves, while ProcessMemoryShadow supplies
 * the memory figures.
 */
package io.belvinor.groupdating

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.Intent
import android.os.Debug
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.Toolbar
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import app.capture.ui.CaptureDetailFragment
import io.belvinor.android.sdk.watcher.core.FloatBoardService
import io.belvinor.android.sdk.watcher.core.notification.DebugQueryActivity
import io.belvinor.android.sdk.watcher.http.ui.HttpCaptureDetailActivity
import app.http.Http
import io.belvinor.groupdating.business.SplashActivity
import io.belvinor.groupdating.business.movement.MovementActivity
import okhttp3.Request
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivityManager
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowNotification
import org.robolectric.shadows.ShadowSettings
import java.time.Duration

/** The debug tools of a debuggable build: HTTP capture with its notification, search and detail, and the floating board. */
@RunWith(RobolectricTestRunner::class)
class DebugToolsTest {

  private val app get() = RuntimeEnvironment.getApplication()

  /** Lets [millis] pass on the main thread's clock, frame by frame. */
  private fun frames(millis: Long) = repeat((millis / 20).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }

  /** Opens the search from the debug notification once it reads [shown]; each request counts once, its answer adds none. */
  private fun openSearch(requests: Int, shown: (ShadowNotification) -> Boolean): DebugQueryActivity {
    val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
    waitFor { notifications.allNotifications.any { shown(shadowOf(it)) } }
    // single() fails if more than one notification is posted, so all captures share one
    // notification whose sub text holds the request count, such as 2 after logging in.
    val notification = notifications.allNotifications.single()
    assertEquals(requests.toString(), notification.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString())
    // The content intent is a PendingIntent; its shadow's saved intent is what a tap would start,
    // so setup() runs the search screen as if opened from the notification.
    return Robolectric.buildActivity(DebugQueryActivity::class.java, shadowOf(notification.contentIntent).savedIntent).setup().get()
  }

  @Test
  fun capturedRequestIsFoundThroughTheNotificationAndShownAsCurl() {
    val server = TestServer.prepare()
    val phone = "13900001201"
    logIn(phone)
    // Logging in sends two requests, the verification-code request and loginOrSignUp, and both are
    // looked up below.
    val search = openSearch(2) { it.contentText.contains("/loginOrSignUp") }
    val list = search.findViewById<RecyclerView>(R.id.recyclerView)
    waitFor { list.adapter!!.itemCount >= 2 }
    search.searchView!!.setQuery("loginOrSignUp", true)
    // Both counts must reach one: the adapter has filtered and the row is laid out, so child 0 is
    // that row.
    waitFor { list.adapter!!.itemCount == 1 && list.childCount == 1 }
    assertTrue(visibleTexts(list).contains("[POST] /loginOrSignUp"))
    list.getChildAt(0).performClick()

    // The click only records the start; the detail screen is built here from that recorded intent.
    val detailPage = Robolectric.buildActivity(HttpCaptureDetailActivity::class.java, shadowOf(search).nextStartedActivity).setup()
    val detail = detailPage.get()
    idle()
    assertEquals("POST /loginOrSignUp", detail.findViewById<TextView>(R.id.tvTitle).text.toString())
    val request = detail.supportFragmentManager.fragments.filterIsInstance<CaptureDetailFragment>().first { it.requireArguments().getBoolean("is_request") }
    // The request's header text must carry the device-properties header with a non-blank value
    // that ends its line.
    assertTrue(request.tvHeader.text.toString(), request.tvHeader.text.contains(Regex("x-jike-device-properties: \\S+\\n")))
    val menu = detail.findViewById<Toolbar>(R.id.toolbar).menu as MenuBuilder
    // Local so the same menu item can run again after the screen receives a new intent; it returns
    // what the item put on the clipboard.
    fun copiedCurl(): String {
      menu.performItemAction((0 until menu.size()).map { menu.getItem(it) }.first { it.title == "复制Curl" }, 0)
      return app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
    }
    val curl = copiedCurl()
    assertTrue(curl, curl.startsWith("curl -X POST -H 'App-Permissions: 1' -H 'x-jike-device-properties: {"))
    // The body starts with the area code and the logged-in phone, and the command ends with the
    // test server's URL for the path.
    assertTrue(curl, curl.contains(" -d '{\"areaCode\":\"+86\",\"phoneNumber\":\"$phone\",") && curl.endsWith("}' '${server.url()}/loginOrSignUp'"))

    // Another capture's detail sent to the open screen shows that capture.
    search.searchView!!.setQuery("requestVerificationCode", true)
    waitFor { list.adapter!!.itemCount == 1 && visibleTexts(list).contains("[POST] /requestVerificationCode") }
    list.getChildAt(0).performClick()
    // newIntent hands the second capture to the detail screen already open instead of building
    // another.
    detailPage.newIntent(shadowOf(search).nextStartedActivity)
    idle()
    val next = copiedCurl()
    assertTrue(next, next.endsWith("/requestVerificationCode'"))
  }

  @Test
  fun failedRequestIsCapturedWithItsError() {
    TestServer.prepare()
    // Port 1 on the loopback address has no listener, so the call on the app's own client fails
    // with an IOException and is still captured.
    val unreachable = Http.clientConfig.okClient.newCall(Request.Builder().url("http://127.0.0.1:1/users/me").build())
    assertThrows(IOException::class.java) { unreachable.execute() }
    val search = openSearch(1) { it.contentText.toString() == "0 GET /users/me" }
    val list = search.findViewById<RecyclerView>(R.id.recyclerView)
    waitFor { list.childCount == 1 }
    // In place of an answer the row shows the exception's class name.
    assertTrue(visibleTexts(list.getChildAt(0)).any { it.startsWith("java.net.ConnectException") })
  }

  @Test
  fun aRequestStillWaitingForItsAnswerIsListedWithItsPath() {
    val server = TestServer.prepare()
    logIn("13900001203")
    // The server holds back the next answer for this path, so the request is captured while it
    // still waits.
    server.holdNext("/activities/available")
    Robolectric.buildActivity(MovementActivity::class.java).setup()
    waitFor { server.holding() }
    // Three requests: the two of logging in and the held one.
    val list = openSearch(3) { it.contentText.toString() == "0 GET /activities/available" }.findViewById<RecyclerView>(R.id.recyclerView)
    waitFor { visibleTexts(list).contains("[GET] /activities/available") }
    val rows = visibleTexts(list)
    // Released before the assert, so a failing assert does not leave the server holding the
    // request.
    server.release()
    assertTrue(rows.toString(), rows.contains("[GET] /activities/available"))
  }

  /** The system's memory figures for a process, which Robolectric's ActivityManager does not give: 50 MB each. */
  @Implements(ActivityManager::class)
  class ProcessMemoryShadow : ShadowActivityManager() {
    /**
     * dalvikPrivateDirty is in kilobytes: 51200 / 1024 = 50, which the board shows as 50.00 MB.
     */
    @Implementation
    protected fun getProcessMemoryInfo(pids: IntArray): Array<Debug.MemoryInfo> = Array(pids.size) { Debug.MemoryInfo().apply { dalvikPrivateDirty = 51200 } }
  }

  @Test
  @Config(shadows = [ProcessMemoryShadow::class])
  fun floatingBoardShowsFpsMemoryAndRequestsAndFoldsOnDoubleTap() {
    TestServer.prepare()
    ShadowSettings.setCanDrawOverlays(true)
    // Frames come as the clock moves: the FPS counter asks for one on every frame.
    ShadowChoreographer.setPaused(true)
    logIn("13900001202")
    Robolectric.buildActivity(SplashActivity::class.java).setup() // the board starts with the app's first screen
    // Walks the recorded service starts until the board's; the sequence ends at null, so first()
    // fails if the board was never started.
    val started = generateSequence { shadowOf(app).nextStartedService }.first { it.component!!.className == FloatBoardService::class.java.name }
    // No flags and start ID 1, delivering the recorded intent to the created service.
    val controller = Robolectric.buildService(FloatBoardService::class.java, started).create().startCommand(0, 1)
    val service = controller.get()
    val board = service.floatView()
    // Each try moves the clock 200 ms, ten frames, until the board's HTTP page lists the login
    // request.
    waitFor { frames(200); visibleTexts(board).contains("[POST] /loginOrSignUp") }
    assertEquals("HTTP", board.findViewById<TextView>(R.id.tvTitle).text.toString())

    service.layContainerCell.currentItem = 0
    // 50 steps of 20 ms give the counter a full second of frames.
    frames(1000)
    assertTrue(board.findViewById<TextView>(R.id.tvFps).text.endsWith(" Hz"))
    assertEquals("50.00 MB", board.findViewById<TextView>(R.id.tvMemory).text.toString())

    val title = board.findViewById<View>(R.id.tvTitle)
    title.performClick()
    // Two quick clicks on the title fold the board down to sCloseHeight.
    title.performClick()
    frames(500)
    assertEquals(service.sCloseHeight, service.layContainer.layoutParams.height)
    // Wall-clock time passes between the two pairs of clicks, so the next pair counts as a double
    // tap of its own and unfolds the board to sShrinkHeight.
    Thread.sleep(310)
    title.performClick()
    title.performClick()
    frames(500)
    assertEquals(service.sShrinkHeight, service.layContainer.layoutParams.height)

    board.findViewById<View>(R.id.tvClose).performClick()
    assertTrue(shadowOf(service).isStoppedBySelf)
    controller.destroy()
    // sendBroadcast returns false when no receiver matches the action, so the destroyed service
    // must have unregistered its receiver.
    assertFalse("the closed board still listens", LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("intent_notify_cell")))
  }
}
