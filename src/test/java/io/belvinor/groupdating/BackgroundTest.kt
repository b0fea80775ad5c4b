package io.belvinor.groupdating

import android.app.ActivityManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Process
import android.view.View
import app.common.core.AppEventBus
import app.analytics.SensorsFacade
import app.group.dialog.DotManager
import app.http.Http
import app.media.upload.UserApi
import app.push.PushManager
import app.settings.store.UserStore
import app.track.Tracker
import app.web.page.WebPageFragment
import app.websocket.SocketManager
import app.websocket.TokenHeaderHandler
import belvinor.android.data.bean.User
import com.netease.nim.uikit.api.TeamSessionActivity
import com.xiaomi.mipush.sdk.MiPushClient
import io.belvinor.groupdating.base.FragHubActivity
import io.belvinor.groupdating.business.MainActivity
import io.belvinor.groupdating.business.RouteActivity
import io.belvinor.groupdating.business.SplashActivity
import kit.bridge.api.event.DotRefreshEvent
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The background jobs: realtime socket events, push messages and vendors, deep links. */
@RunWith(RobolectricTestRunner::class)
class BackgroundTest {

  private val app: Application get() = RuntimeEnvironment.getApplication()
  private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

  @Before
  fun setUp() {
    TestServer.prepare()
  }


  /** What the system says of this app's process: on show, or in the background. */
  private fun appImportance(importance: Int) {
    val process = ActivityManager.RunningAppProcessInfo(app.packageName, Process.myPid(), arrayOf(app.packageName))
    process.importance = importance
    shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(process))
  }

  class DotRefreshes {
    var count = 0
    @Subscribe
    fun onEvent(event: DotRefreshEvent) { count++ }
  }

  private fun route(link: String): Intent? {
    val route = Robolectric.buildActivity(RouteActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
    idle()
    return shadowOf(route).nextStartedActivity
  }

  @Test
  fun aMutualMatchFromTheSocketLightsTheMatchDot() {
    val me = logIn("13800000021")
    UserStore.initSession() // as after a login: the socket connects with the session's token
    val refreshes = DotRefreshes().also { AppEventBus.register(it) }
    val version = System.currentTimeMillis()

    // The socket connects in the background; the event is sent again until the app has it.
    val until = System.currentTimeMillis() + 15000
    while (DotManager.matchVersion != version && System.currentTimeMillis() < until) {
      TestServer.server.pushEvent(me.id, "mutual_match", """{"matchUserId":"u-other","version":$version}""")
      waitFor { DotManager.matchVersion == version }
    }
    assertEquals(version, DotManager.matchVersion)
    assertTrue(refreshes.count > 0)
    AppEventBus.unregister(refreshes)
    UserStore.clearSession()
  }

  @Test
  fun aMatchMadeWhileAwayPutsADotOnTheProfileButton() {
    val me = logIn("13800000004")
    // The hometown was the last field missing: with a complete profile there is no dot to begin with.
    UserStore.currentUser.hometownId = 110000
    UserApi.updateProfile().subscribe()
    waitFor { UserStore.currentUser.hometown.isNotEmpty() }
    val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
    val dot = screen.get().findViewById<View>(R.id.ivMainMeDot)
    assertFalse(dot.isShown)
    screen.pause().stop()
    UserStore.initSession()
    // The socket connects in the background; the event is sent again until the app has it.
    val until = System.currentTimeMillis() + 15000
    while (dot.visibility != View.VISIBLE && System.currentTimeMillis() < until) {
      TestServer.server.pushEvent(me.id, "mutual_match", """{"matchUserId":"u1","version":${System.currentTimeMillis()}}""")
      waitFor { dot.visibility == View.VISIBLE }
    }
    screen.start().resume()
    assertTrue(dot.isShown)
    UserStore.clearSession()
  }

  @Test
  fun theSocketSendsOnlyTheTokenHeaders() {
    val tokens = Http.clientConfig.tokenSource!!
    val handler = TokenHeaderHandler(tokens)
    tokens.cache[tokens.accessKeyName] = "access-1"
    assertEquals(mapOf(tokens.accessKeyName to listOf("access-1")), handler.headers)

    handler.headers = mapOf("Transfer-Encoding" to listOf("chunked"), tokens.accessKeyName to listOf("access-2"))
    assertEquals(mapOf(tokens.accessKeyName to listOf("access-2")), handler.headers)
  }

  @Test
  fun aPushMessageShowsANotificationThatOpensItsLink() {
    appImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED)
    PushManager.onMessage(app, """{"taskId":"t1","title":"新的匹配","body":"林夏也喜欢你","link":"appscheme://route.example/myMatchList"}""")
    waitFor { notifications.isNotEmpty() }

    val notification = notifications.single()
    assertEquals("新的匹配", notification.extras.getString(Notification.EXTRA_TITLE))
    assertEquals("林夏也喜欢你", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    val click = shadowOf(notification.contentIntent).savedIntent
    assertEquals(SplashActivity::class.java.name, click.component!!.className)
    assertEquals("appscheme://route.example/myMatchList", click.getStringExtra("urlString"))
  }

  @Test
  fun anEmptyOrBrokenPushMessageOrOneWhileTheAppIsOnShowShowsNothing() {
    appImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED)
    PushManager.onMessage(app, "")
    PushManager.onMessage(app, "{not json")
    appImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
    PushManager.onMessage(app, """{"title":"新的匹配","body":"林夏也喜欢你"}""")
    idle(1)
    assertTrue(notifications.isEmpty())
  }

  @Test
  fun theChosenVendorsTokenIsSavedOnTheServer() {
    logIn("13800000022")
    MiPushClient.setRegIdForTest("mi-token-22")
    PushManager.selectVendor("XIAOMI")
    PushManager.start()
    waitFor { TestServer.server.pushTokens().containsKey("mi-token-22") }

    assertEquals("XIAOMI", TestServer.server.pushTokens()["mi-token-22"]!!["vendor"])
    PushManager.stop()
    MiPushClient.setRegIdForTest(null)
  }

  @Test
  fun deepLinksOpenTheirScreens() {
    val view = Intent(Intent.ACTION_VIEW, Uri.parse("appscheme://route.example/myMatchList"))
    assertEquals(RouteActivity::class.java.name, app.packageManager.resolveActivity(view, 0)!!.activityInfo.name)

    val matches = route("appscheme://route.example/myMatchList")!!
    assertEquals(MainActivity::class.java.name, matches.component!!.className)
    assertEquals("0", matches.getStringExtra("index"))

    val web = route("appscheme://route.example/web?url=https%3A%2F%2Fdocs.example%2Fhelp")!!
    assertEquals(FragHubActivity::class.java.name, web.component!!.className)
    assertEquals(WebPageFragment::class.java, web.getSerializableExtra("FRAGMENT_HUB"))
    assertEquals("https://docs.example/help", web.getStringExtra("urlString"))

    val chat = route("appscheme://route.example/chat/g-42")!!
    assertEquals(TeamSessionActivity::class.java.name, chat.component!!.className)
    assertEquals("g-42", chat.getStringExtra("teamId"))
  }

  @Test
  fun theLinkScreenLeavesOnceTheOpenedScreenCoversIt() {
    val link = Robolectric.buildActivity(RouteActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("appscheme://route.example/myMatchList"))).setup()
    assertEquals(MainActivity::class.java.name, shadowOf(link.get()).nextStartedActivity.component!!.className)
    link.pause().stop() // as when the opened screen covers it
    assertTrue(link.get().isFinishing)
  }

  @Test
  fun unknownLinksOpenNothing() {
    assertNull(route("appscheme://route.example/nowhere"))
    assertNull(route("appscheme://route.example/myMatchList/1/2"))
    assertNull(route("otherscheme://elsewhere.example/home"))
    assertFalse(notifications.isNotEmpty())
  }

  @Test
  fun trackingGoesToTheSensorsSdk() {
    assertEquals("app.analytics.SensorsTracker", SensorsFacade.delegate!!.javaClass.name)
    SensorsFacade.setFlushPolicy(true) // as the splash screen does
    Tracker.trackClick("push_click")
    idle()
  }
}
