/*
 * Runs the app's background paths under Robolectric against TestServer, which is prepared before
 * each test. Several tests begin and end a UserStore session, so the socket connects with that
 * test's user and no session leaks into the next test. Asynchronous results are polled with
 * waitFor. Server-pushed events are sent again in a loop until they are seen or 15 seconds pass.
 * Each vendor SDK is driven through its test hook so a message takes the same path to PushManager
 * as a real one.
 */
package io.belvinor.groupdating

import android.Manifest
import android.app.ActivityManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Process
import android.provider.Settings
import android.util.Base64
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.common.core.AppEventBus
import app.group.dialog.DotManager
import app.http.Http
import app.lorbevan.Navigator
import app.media.upload.UserApi
import app.profile.edit.PersonalFragment
import app.push.PushManager
import app.settings.store.AgreementSettings
import app.settings.store.UserStore
import app.web.page.WebPageFragment
import app.websocket.SocketManager
import app.websocket.TokenHeaderHandler
import belvinor.android.data.bean.User
import belvinor.android.data.response.RecommendUserResponse
import cn.jpush.android.api.JPushInterface
import com.heytap.msp.push.HeytapPushManager
import com.huawei.hms.push.HmsMessageService
import com.netease.nim.uikit.api.TeamSessionActivity
import com.ralrero.lorbevan.proto.Event
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.xiaomi.mipush.sdk.MiPushClient
import io.belvinor.groupdating.base.FragHubActivity
import io.belvinor.groupdating.business.MainActivity
import io.belvinor.groupdating.business.RouteActivity
import io.belvinor.groupdating.business.SplashActivity
import io.belvinor.groupdating.business.login.LoginStepActivity
import io.belvinor.groupdating.simple.SimpleFragmentAdapter
import io.sentry.core.Sentry
import kit.bridge.api.event.DotRefreshEvent
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The background jobs: realtime socket events, push messages and vendors, deep links, analytics, device ids, crash reports. */
@RunWith(RobolectricTestRunner::class)
class BackgroundTest {

  /**
   * Read on each access, so it follows the application Robolectric sets up for the current test.
   */
  private val app: Application get() = RuntimeEnvironment.getApplication()
  /** The notifications shown, less the debug build's request capture (its channel "debug"). */
  private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.filter { it.channelId != "debug" }

  @Before
  fun setUp() {
    TestServer.prepare()
  }


  /** What the system says of this app's process: on show, or in the background. */
  private fun appImportance(importance: Int) {
    // One process entry with this package's name and pid. The importance passed in decides whether
    // PushManager treats the app as in the background.
    val process = ActivityManager.RunningAppProcessInfo(app.packageName, Process.myPid(), arrayOf(app.packageName))
    process.importance = importance
    // Replaces the whole process list, so the most recent call wins.
    shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(process))
  }

  /**
   * Counts DotRefreshEvents, which are RefreshBadgeEvents through the alias, while registered on
   * the bus.
   */
  class DotRefreshes {
    var count = 0
    @Subscribe
    fun onEvent(event: DotRefreshEvent) { count++ }
  }

  private fun route(link: String): Intent? {
    // Builds RouteActivity as the system would for a VIEW intent of the link, then runs pending
    // work so the router can start its target.
    val route = Robolectric.buildActivity(RouteActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
    idle()
    // Returns null when no activity was started, which unknownLinksOpenNothing relies on.
    return shadowOf(route).nextStartedActivity
  }

  @Test
  fun aMutualMatchFromTheSocketLightsTheMatchDot() {
    UserStore.clearSession() // no session left by an earlier test: the one begun below is this user's
    val me = logIn("13800000021")
    UserStore.initSession() // as after a login: the socket connects with the session's token
    val refreshes = DotRefreshes().also { AppEventBus.register(it) }
    // A fresh value, so matchVersion can equal it only once this test's event has arrived.
    val version = System.currentTimeMillis()

    // The socket connects in the background; the event is sent again until the app has it.
    val until = System.currentTimeMillis() + 15000
    while (DotManager.matchVersion != version && System.currentTimeMillis() < until) {
      TestServer.server.pushEvent(me.id, "mutual_match", """{"matchUserId":"u-other","version":$version}""")
      waitFor { DotManager.matchVersion == version }
    }
    // Asserted again after the loop, because the loop also ends on timeout.
    assertEquals(version, DotManager.matchVersion)
    // The same event must also have posted at least one badge refresh on the bus.
    assertTrue(refreshes.count > 0)
    AppEventBus.unregister(refreshes)
    UserStore.clearSession()
  }

  @Test
  fun aMatchMadeWhileAwayPutsADotOnTheProfileButton() {
    UserStore.clearSession() // no session left by an earlier test: the one begun below is this user's
    val me = logIn("13800000004")
    // The hometown was the last field missing: with a complete profile there is no dot to begin with.
    UserStore.currentUser.hometownId = 110000
    // Saves the change on the server; waitFor then waits until the user held locally has its
    // hometown text.
    UserApi.updateProfile().subscribe()
    waitFor { UserStore.currentUser.hometown.isNotEmpty() }
    val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
    val dot = screen.get().findViewById<View>(R.id.ivMainMeDot)
    // With a complete profile and no new match, the dot is hidden.
    assertFalse(dot.isShown)
    // Paused and stopped, so the match arrives while the screen is in the background.
    screen.pause().stop()
    UserStore.initSession()
    // The socket connects in the background; the event is sent again until the app has it.
    val until = System.currentTimeMillis() + 15000
    while (dot.visibility != View.VISIBLE && System.currentTimeMillis() < until) {
      TestServer.server.pushEvent(me.id, "mutual_match", """{"matchUserId":"u1","version":${System.currentTimeMillis()}}""")
      waitFor { dot.visibility == View.VISIBLE }
    }
    // Shown again, because isShown is false for views of a screen that is not visible.
    screen.start().resume()
    assertTrue(dot.isShown)
    UserStore.clearSession()
  }

  @Test
  fun theSocketSendsOnlyTheTokenHeaders() {
    val tokens = Http.clientConfig.tokenSource!!
    val handler = TokenHeaderHandler(tokens)
    // Writing to the cache is enough, because the handler, built before this line, reads its
    // headers from the token source on each access.
    tokens.cache[tokens.accessKeyName] = "access-1"
    assertEquals(mapOf(tokens.accessKeyName to listOf("access-1")), handler.headers)

    // Setting the headers keeps only the access-token key, takes its new value and drops every
    // other header.
    handler.headers = mapOf("Transfer-Encoding" to listOf("chunked"), tokens.accessKeyName to listOf("access-2"))
    assertEquals(mapOf(tokens.accessKeyName to listOf("access-2")), handler.headers)
  }

  @Test
  fun aPushMessageHandedToXiaomiShowsANotificationThatOpensItsLink() {
    logIn("13800000023")
    AgreementSettings.localAgreeVer = 1
    // The process is reported as cached, that is in the background, so the message is shown rather
    // than dropped.
    appImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED)
    // Delivered through the SDK's test hook, so it takes the receiver path a real pass-through
    // message would.
    MiPushClient.deliverPassThroughForTest(app, """{"taskId":"t1","title":"新的匹配","body":"林夏也喜欢你","link":"appscheme://route.example/myMatchList"}""")
    waitFor { notifications.isNotEmpty() }

    val notification = notifications.single()
    assertEquals("新的匹配", notification.extras.getString(Notification.EXTRA_TITLE))
    assertEquals("林夏也喜欢你", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    // Sending the content intent starts SplashActivity. The test builds that activity from the
    // started intent and checks that it forwards the link to MainActivity as urlString.
    notification.contentIntent.send()
    val splash = Robolectric.buildActivity(SplashActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    idle()
    val main = shadowOf(splash).nextStartedActivity
    assertEquals(MainActivity::class.java.name, main.component!!.className)
    assertEquals("appscheme://route.example/myMatchList", main.getStringExtra("urlString"))
    UserStore.clearSession()
  }

  /** Starts the service that the last startService asked for, as the system would. */
  private fun runStartedService() {
    // Drains the queue of started services and keeps only the last entry; earlier entries are
    // dropped.
    val intent = generateSequence { shadowOf(app).nextStartedService }.last()
    // Runs create and then startCommand, with flags 0 and start id 1, as the system does for a
    // first start.
    Robolectric.buildService(Class.forName(intent.component!!.className).asSubclass(Service::class.java), intent).create().startCommand(0, 1)
  }

  @Test
  fun theOtherVendorsReceiversShowTheirMessagesToo() {
    appImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED)
    JPushInterface.deliverMessageForTest(app, """{"title":"JPush","body":"1"}""")
    HeytapPushManager.deliverMessageForTest(app, """{"title":"OPPO","body":"2"}""")
    // The OPPO and HMS deliveries each ask for a service, which is run here by hand because
    // Robolectric does not start services itself.
    runStartedService()
    HmsMessageService.deliverMessageForTest(app, """{"title":"HMS","body":"3"}""")
    runStartedService()
    // One notification per vendor; comparing the titles as a set ignores their order.
    waitFor { notifications.size == 3 }

    assertEquals(setOf("JPush", "OPPO", "HMS"), notifications.map { it.extras.getString(Notification.EXTRA_TITLE) }.toSet())
  }

  @Test
  fun anEmptyOrBrokenPushMessageOrOneWhileTheAppIsOnShowShowsNothing() {
    appImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED)
    // Both are given while the app is in the background, so only their content can explain why
    // nothing shows.
    PushManager.onMessage(app, "")
    PushManager.onMessage(app, "{not json")
    // A valid message while the app is in the foreground shows nothing either.
    appImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
    PushManager.onMessage(app, """{"title":"新的匹配","body":"林夏也喜欢你"}""")
    idle(1)
    assertTrue(notifications.isEmpty())
  }

  @Test
  fun theChosenVendorsTokenIsSavedOnTheServer() {
    logIn("13800000022")
    // The hook makes MiPushClient.getRegId, and so the provider's getToken, return this id.
    MiPushClient.setRegIdForTest("mi-token-22")
    PushManager.selectVendor("XIAOMI")
    PushManager.start()
    // The upload is asynchronous; the token reaches the server once PushManager has sent it.
    waitFor { TestServer.server.pushTokens().containsKey("mi-token-22") }

    assertEquals("XIAOMI", TestServer.server.pushTokens()["mi-token-22"]!!["vendor"])
    assertEquals("XIAOMI", PushManager.getString("push_vendors")) // kept for the next start
    // stop also removes the cached "reg_id_xiaomi", and clearing the hook leaves later tests with
    // no Xiaomi registration.
    PushManager.stop()
    MiPushClient.setRegIdForTest(null)
  }

  @Test
  fun deepLinksOpenTheirScreens() {
    val view = Intent(Intent.ACTION_VIEW, Uri.parse("appscheme://route.example/myMatchList"))
    // The manifest resolves this VIEW intent to RouteActivity.
    assertEquals(RouteActivity::class.java.name, app.packageManager.resolveActivity(view, 0)!!.activityInfo.name)

    val matches = route("appscheme://route.example/myMatchList")!!
    assertEquals(MainActivity::class.java.name, matches.component!!.className)
    // The match list is tab 0, passed as a string because MainActivity reads index as a string
    // extra.
    assertEquals("0", matches.getStringExtra("index"))

    val web = route("appscheme://route.example/web?url=https%3A%2F%2Fdocs.example%2Fhelp")!!
    assertEquals(FragHubActivity::class.java.name, web.component!!.className)
    // FragHubActivity learns which fragment to host from the FRAGMENT_HUB extra, and the url query
    // arrives already decoded.
    assertEquals(WebPageFragment::class.java, web.getSerializableExtra("FRAGMENT_HUB"))
    assertEquals("https://docs.example/help", web.getStringExtra("urlString"))

    val chat = route("appscheme://route.example/chat/g-42")!!
    assertEquals(TeamSessionActivity::class.java.name, chat.component!!.className)
    assertEquals("g-42", chat.getStringExtra("teamId"))
  }

  @Test
  fun theLinkScreenFollowsANewLinkAndLeavesOnceTheOpenedScreenCoversIt() {
    val link = Robolectric.buildActivity(RouteActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("appscheme://route.example/myMatchList"))).setup()
    assertEquals(MainActivity::class.java.name, shadowOf(link.get()).nextStartedActivity.component!!.className)
    // A second link sent to the running screen arrives through onNewIntent and is routed as well.
    link.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("appscheme://route.example/chat/g-42")))
    assertEquals(TeamSessionActivity::class.java.name, shadowOf(link.get()).nextStartedActivity.component!!.className)
    link.pause().stop() // as when the opened screen covers it
    assertTrue(link.get().isFinishing)
  }

  @Test
  fun unknownLinksOpenNothing() {
    // An unknown path, an extra path segment and a foreign scheme each start nothing.
    assertNull(route("appscheme://route.example/nowhere"))
    assertNull(route("appscheme://route.example/myMatchList/1/2"))
    assertNull(route("otherscheme://elsewhere.example/home"))
    // None of them raises a notification either.
    assertFalse(notifications.isNotEmpty())
  }

  /**
   * Opens a page fragment in FragHubActivity with the same intent Navigator builds, then runs
   * pending work.
   */
  private fun hub(page: Class<out Fragment>) =
    Robolectric.buildActivity(FragHubActivity::class.java, Navigator.buildFragmentIntent(app, page)).setup().also { idle(1) }

  /** The phone is on Wi-Fi, and the app may read the network state (granted on install). */
  private fun onWifi() {
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE)
    val connectivity = app.getSystemService(ConnectivityManager::class.java)
    val wifi = ShadowNetworkCapabilities.newInstance()
    shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
    shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
  }

  @Test
  fun aPageViewAndAClickReachTheAnalyticsServer() {
    onWifi()
    logIn("13800000024")
    // Opening the profile page is what yields the page-view event.
    hub(PersonalFragment::class.java)
    val steps = Robolectric.buildActivity(LoginStepActivity::class.java).setup().get()
    val phoneStep = (steps.findViewById<ViewPager>(R.id.viewpager).adapter as SimpleFragmentAdapter).fragments[0].requireView()
    phoneStep.findViewById<EditText>(R.id.etPhone).setText("13800000025")
    // Typing a number and pressing the step's button yields the click event.
    phoneStep.findViewById<View>(R.id.tvButton).performClick()
    idle()

    fun received() = TestServer.server.analyticsEvents().map { it["event"] }
    // The SDK stores events in the background and sends them every 15 seconds: asked to send now.
    waitFor { SensorsDataAPI.sharedInstance().flush(); Thread.sleep(100); received().containsAll(listOf("app_screen_view", "login_next_click")) }
    assertTrue(received().containsAll(listOf("app_screen_view", "login_next_click")))
    // The click carries its payload as a non-empty proto_bin_data string.
    val click = TestServer.server.analyticsEvents().last { it["event"] == "login_next_click" }
    assertTrue(((click["properties"] as Map<*, *>)["proto_bin_data"] as String).isNotEmpty())
  }

  @Test
  fun theRefreshClickOfMeetsEmptyStateReachesTheAnalyticsServerWithItsText() {
    onWifi()
    locatedInHangzhou()
    val me = logIn("13800000028")
    // Each round marks every recommended user as passed (false), until the recommend call returns
    // no one.
    do { // passed everyone: Meet has no one left to show
      val left = Http.buildCall("/users/recommend", RecommendUserResponse::class.java).addParam("count", 50).execute().data!!.items
      left.forEach { TestServer.server.like(me.id, it.id, false) }
    } while (left.isNotEmpty())
    val button = Robolectric.buildActivity(MainActivity::class.java).setup().get().findViewById<View>(R.id.layStatus).findViewById<TextView>(R.id.tvButton)
    waitFor { button.isShown && button.text.toString() == "刷新" }
    button.performClick()

    // The button text is recovered by Base64-decoding proto_bin_data with NO_WRAP and parsing the
    // bytes as an Event.
    fun contents() = TestServer.server.analyticsEvents().filter { it["event"] == "button_click" }
      .map { Event.parseFrom(Base64.decode((it["properties"] as Map<*, *>)["proto_bin_data"] as String, Base64.NO_WRAP)).contentInfo.content }
    waitFor { SensorsDataAPI.sharedInstance().flush(); Thread.sleep(100); contents().contains("刷新") }
    // On failure the message lists every content received.
    assertTrue(contents().toString(), contents().contains("刷新"))
  }

  @Test
  fun requestsCarryTheDeviceUuidAndAndroidId() {
    logIn("13800000026")
    val ids = JSONObject(TestServer.server.deviceProperties())
    // A hyphenated UUID string is 36 characters: 32 hex digits and 4 hyphens.
    assertEquals(36, ids.getString("uuid").length)
    // The android_id sent must equal the system setting read through the same content resolver.
    assertEquals(Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID), ids.getString("android_id"))
  }

  @Test
  fun anUncaughtExceptionReachesTheCrashReportsWithTheUserAndThePageSeen() {
    UserStore.clearSession() // no session left by an earlier test: the one begun below is this user's
    val me = logIn("13800000027")
    UserStore.initSession()
    hub(PersonalFragment::class.java)
    val crash = IllegalStateException("crash")
    // Hands the exception straight to the default handler, as an uncaught one would reach it,
    // without ending the test thread.
    Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), crash)

    val event = Sentry.getEventsForTest().single()
    assertSame(crash, event.throwable)
    assertEquals(me.id, event.user.id)
    // The profile page opened through hub must appear among the breadcrumbs under the page key.
    assertTrue(event.breadcrumbs.any { it.data["page"] == "PERSONAL_PROFILE" })
    UserStore.clearSession()
  }
}
