/*
 * Exercises the group screens under Robolectric against TestServer: the main screen's group tab,
 * the team chat with its pinned deposit panel, the dismissed-groups list, invites, deep links and
 * IM and socket events. Tests seed the server directly, mostly through startGroup, which makes two
 * users like each other and calls the group-start endpoint as the first one, then log in and build
 * activities. Helpers read views back as rows of visible text, and most checks wait with waitFor
 * before asserting. Tests that need a group list of their own first create fresh users with
 * newUser.
 */
package io.belvinor.groupdating

import android.content.DialogInterface
import android.content.Intent
import android.app.Activity
import android.graphics.Rect
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.common.core.AppEventBus
import app.groupchat.waiting.GroupChatWaitFragment
import app.groupchat.waiting.GroupDismissFragment
import app.groupchat.waiting.GroupParticipateFragment
import app.groupchat.waiting.GroupTabsFragment
import app.http.Http
import app.invite.activities.InviteFragment
import app.group.dialog.DotManager
import app.lifecycle.AppLifecycleMonitor
import app.lorbevan.Navigator
import app.media.upload.UserApi
import app.meet.pager.MeetTabsFragment
import app.pay.PayUiKitHolder
import app.settings.store.UserStore
import belvinor.android.data.bean.GroupDetail
import belvinor.android.data.bean.Picture
import belvinor.android.data.bean.User
import com.google.android.material.tabs.TabLayout
import com.imxie.exvpbs.ViewPagerBottomSheetBehavior
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.api.TeamSessionActivity
import com.xgr.alipay.alipay.AliPay
import io.belvinor.groupdating.base.FragHubActivity
import io.belvinor.groupdating.business.MainActivity
import io.belvinor.groupdating.business.RouteActivity
import kit.bridge.api.event.GroupIdEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/** J11, J14–J16 and the dismissed groups: the group tab, the pinned pay panel, quitting. */
@RunWith(RobolectricTestRunner::class)
class GroupsTest {

  @Before
  fun setUp() {
    TestServer.prepare()
  }


  /** [me] and [partner] like each other, then [me] starts a two-person movie group (the invite's call). */
  private fun startGroup(me: String, partner: String): String {
    val server = TestServer.server
    val a = server.userIdByPhone(me)
    val b = server.userIdByPhone(partner)
    // Mutual likes and remaining chances are set on the server directly, so only the start call
    // goes through the app's HTTP stack.
    server.like(a, b, true)
    server.like(b, a, true)
    server.setRemainingChances(a, 3)
    logIn(me)
    // Sent as the logged-in user, with the activity type and the partner's ID; any answer but 200
    // fails the test here.
    Http.buildRequest("/match/groups/start", Any::class.java).apply {
      params.map["activityTypeName"] = "看电影"
      params.map["partnerId"] = b
    }.execute().also { assertEquals(200, it.code) }
    // The last of the first user's group IDs is taken as the one just started.
    return server.groupIdsOf(a).last()
  }

  /** A new user with a name and an avatar, whose groups no other test lists. */
  private fun newUser(phone: String, name: String): String {
    logIn(phone)
    // The name and avatar are set on the stored user and saved to the server; the test observer is
    // polled until the save emits.
    UserStore.currentUser.username = name
    UserStore.currentUser.avatar = Picture("avatar_u1")
    UserApi.updateProfile().test().let { saved -> waitFor { saved.valueCount() > 0 } }
    return UserStore.currentUser.id
  }

  /**
   * A synchronous fetch; data!! throws if the answer carries no data.
   */
  private fun detail(groupId: String): GroupDetail =
    Http.buildCall("/match/groups/details", GroupDetail::class.java).addParam("groupId", groupId)
      .execute().data!!

  private fun openTeam(teamId: String): TeamSessionActivity {
    val intent = Intent(RuntimeEnvironment.getApplication(), TeamSessionActivity::class.java).putExtra("teamId", teamId)
    // A condition that never holds makes waitFor run to its limit, giving the chat's background
    // loads time to settle before the screen is returned.
    return Robolectric.buildActivity(TeamSessionActivity::class.java, intent).setup().get().also { waitFor { false } }
  }

  /**
   * One list of visible texts per attached row, top to bottom; rows scrolled out of view are not
   * counted.
   */
  private fun rows(list: RecyclerView) = (0 until list.childCount).map { visibleTexts(list.getChildAt(it)) }

  /** The main screen, on its group tab as a user opens it. */
  private fun openGroupTab(): Pair<MainActivity, GroupTabsFragment> {
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val tabs = main.bottomPagePresenter as MeetTabsFragment
    // Page 1 of the bottom pager is the group tab.
    tabs.selectPage(1)
    return main to tabs.pages[1] as GroupTabsFragment
  }

  /**
   * single() fails unless exactly one child fragment of type T exists.
   */
  private inline fun <reified T : Fragment> GroupTabsFragment.list(): RecyclerView =
    childFragmentManager.fragments.filterIsInstance<T>().single().requireView().findViewById(R.id.recyclerView)

  /** The row of the group called [name] once the list shows it. */
  private fun RecyclerView.row(name: String): View? {
    waitFor { rows(this).any { it.contains(name) } }
    // If the row never shows, indexOfFirst gives -1 and getChildAt(-1) returns null, which is why
    // the result is nullable.
    return getChildAt(rows(this).indexOfFirst { it.contains(name) })
  }

  /**
   * Depth-first, each view before its children and in child order.
   */
  private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

  /**
   * Matches the exact text of any TextView; first() throws if no such view exists.
   */
  private fun Activity.button(text: String) = views(window.decorView).first { it is TextView && it.text == text }

  /** Stream errors that had no handler of their own and reached the app's last-resort logging. */
  private fun unhandledErrors() = ShadowLog.getLogs().filter { "OnErrorNotImplementedException" in it.msg }.map { it.msg.lineSequence().first() }

  @Test
  fun theGroupTabListsTheGroupAndOpensItsChat() {
    val groupId = startGroup("13800000002", "13800000005")
    val (main, groups) = openGroupTab()
    val list = groups.list<GroupChatWaitFragment>()
    // Lets the list's loads run their course before the rows are read.
    waitFor { false }
    // The user has exactly one group here, listed with its title and the unpaid-deposit status.
    val row = rows(list).single()
    assertTrue(row.toString(), row.contains("看电影·周舟的局"))
    assertTrue(row.contains("待支付押金"))

    list.getChildAt(0).performClick()
    // The click records the chat's start; the team ID it carries must be the group's chat ID on
    // the server.
    val started = shadowOf(main).nextStartedActivity
    assertEquals(TeamSessionActivity::class.java.name, started.component!!.className)
    assertEquals(detail(groupId).groupChatId, started.getStringExtra("teamId"))
  }

  @Test
  fun thePinnedPanelPaysTheDepositOnlyWhenAlipaySaysPaid() {
    val groupId = startGroup("13800000004", "13800000005")
    // The chat opened on the group's chat ID shows the pinned panel with the unpaid status.
    val team = openTeam(detail(groupId).groupChatId)
    val pin = team.window.decorView
    assertTrue(visibleTexts(pin).toString(), visibleTexts(pin).contains("待支付押金"))

    // The stand-in answers "cancelled": the dialog closes and nothing is paid.
    team.findViewById<View>(R.id.tvPay).performClick()
    val dialog = ShadowDialog.getLatestDialog()
    assertTrue(dialog.isShowing)
    assertEquals("¥20", dialog.findViewById<TextView>(R.id.tvPrice).text.toString())
    dialog.findViewById<View>(R.id.layPay).performClick()
    waitFor { !dialog.isShowing }
    assertFalse(dialog.isShowing)
    // After the cancelled attempt the server still has the deposit unpaid.
    assertFalse(detail(groupId).hasSelfPaidDeposit)

    // Only the test's own hook makes it answer paid (and tells the server of the order).
    AliPay.answerPaidOnce { TestServer.server.payOrder(it); true }
    // The dialog object from the first click is reused, so the pay button must show that same
    // dialog again.
    team.findViewById<View>(R.id.tvPay).performClick()
    dialog.findViewById<View>(R.id.layPay).performClick()
    waitFor { latestToast() == "你已支付成功" }
    assertEquals("你已支付成功", latestToast())
    // The pay button's text changes once the panel reloads after the payment.
    waitFor { team.findViewById<TextView>(R.id.tvPay).text == "你已确认组局" }
    assertEquals("你已确认组局", team.findViewById<TextView>(R.id.tvPay).text.toString())
    // The server's detail confirms that the hook paid the order.
    assertTrue(detail(groupId).hasSelfPaidDeposit)
  }

  @Test
  fun quittingDismissesTheGroupIntoTheDismissedList() {
    val groupId = startGroup("13800000006", "13800000003")
    // A second group of the same user, expired on the server, so the dismissed list holds one row
    // of each kind.
    val expired = startGroup("13800000006", "13800000001")
    TestServer.server.expireGroup(expired)
    val team = openTeam(detail(groupId).groupChatId)
    team.findViewById<View>(R.id.tvReject).performClick()
    val confirm = ShadowDialog.getLatestDialog()
    assertEquals("继续退出", confirm.findViewById<TextView>(R.id.tvButton).text.toString())
    // Confirming the quit closes the chat, and the server marks the group dismissed.
    confirm.findViewById<View>(R.id.tvButton).performClick()
    waitFor { team.isFinishing }
    assertTrue(team.isFinishing)
    assertEquals("DISMISSED", detail(groupId).groupType)

    val app = RuntimeEnvironment.getApplication()
    val hub = Robolectric.buildActivity(FragHubActivity::class.java,
      Navigator.buildFragmentIntent(app, GroupDismissFragment::class.java)).setup().get()
    waitFor { false }
    val list = hub.findViewById<RecyclerView>(R.id.recyclerView)
    val texts = rows(list)
    // Exactly two rows: the quit group and the expired one.
    assertEquals(texts.toString(), 2, texts.size)
    assertTrue(visibleTexts(hub.window.decorView).contains(app.getString(R.string.my_dismiss_group)))
    // The expired group's chat is gone: a toast instead of the chat.
    val expiredRow = texts.indexOfFirst { it.contains("已过期") }
    list.getChildAt(expiredRow).performClick()
    assertEquals("已过期", latestToast())
    assertEquals(null, shadowOf(hub).nextStartedActivity)
    // With two rows, 1 - expiredRow is the other one: row 0 when the expired row is 1, and the
    // reverse; the quit group's chat still opens.
    list.getChildAt(1 - expiredRow).performClick()
    assertEquals(TeamSessionActivity::class.java.name, shadowOf(hub).nextStartedActivity.component!!.className)
  }

  @Test
  fun anUnknownTeamClosesItsChatScreen() {
    logIn("13800000001")
    // With no group behind this chat ID, the chat finishes itself, never shows its action bar, and
    // leaves no stream error unhandled.
    val team = openTeam("9999999")
    assertTrue(team.isFinishing)
    assertFalse(team.findViewById<View>(R.id.layAction).isShown)
    assertEquals(emptyList<String>(), unhandledErrors())
  }

  @Test
  fun theTeamChatsRefusedRequestsToastTheReasonAndItsPinIsLetGoOnceClosed() {
    val groupId = startGroup("13800000002", "13800000004")
    // The controller is kept so the chat can be closed through its lifecycle at the end.
    val chat = Robolectric.buildActivity(TeamSessionActivity::class.java, Intent(RuntimeEnvironment.getApplication(),
      TeamSessionActivity::class.java).putExtra("teamId", detail(groupId).groupChatId)).setup()
    // The action layout shows once the group's data has loaded.
    val team = chat.get().also { waitFor { it.findViewById<View>(R.id.layAction).isShown } }
    team.button("群名称").performClick()
    val rename = ShadowAlertDialog.getLatestAlertDialog()
    (shadowOf(rename).view as EditText).setText("周六晚上七点一起去看那部刚刚新上映的科幻电影吧")
    // The name given has 23 characters, over the 20 allowed, so it is refused with the length
    // message as a toast.
    rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    waitFor { latestToast() == "群名称需在1～20字之间" }
    assertEquals("群名称需在1～20字之间", latestToast())
    // A member the server does not know opens no profile.
    PayUiKitHolder.uiKit.showDialog(team, "unknown", false)
    waitFor { latestToast() == "用户不存在" }
    // No fragment with the profile tag is added for the unknown member.
    assertEquals(null, team.supportFragmentManager.findFragmentByTag("playmate"))
    // The group expires while its chat is open: quitting it is refused and the chat stays.
    TestServer.server.expireGroup(groupId)
    team.findViewById<View>(R.id.tvReject).performClick()
    // Confirms the quit in the dialog that the reject button opened.
    ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvButton).performClick()
    waitFor { latestToast() == "小组已解散" }
    assertEquals("小组已解散", latestToast())
    // The refused quit leaves the chat open.
    assertFalse(team.isFinishing)
    assertEquals(emptyList<String>(), unhandledErrors())

    // Closed, the chat's pin no longer reloads on the group's changes (the socket handler's event).
    chat.pause().stop().destroy()
    // Posted on the app's bus after destroy; a pin still subscribed would reload and show its
    // status row.
    AppEventBus.post(GroupIdEvent(groupId))
    // Gives a still-subscribed pin time to show the status row before the check that it stays
    // GONE.
    waitFor { team.findViewById<View>(R.id.layStatus).visibility == View.VISIBLE }
    assertEquals(View.GONE, team.findViewById<View>(R.id.layStatus).visibility)
  }

  @Test
  fun aNextPageOfDismissedGroupsThatCannotLoadOffersToTryAgain() {
    newUser("13800000192", "阿南")
    newUser("13800000191", "阿东")
    // Eleven expired groups between the two new users, one more than a page of ten, so the
    // dismissed list needs a second page.
    repeat(11) { TestServer.server.expireGroup(startGroup("13800000191", "13800000192")) }
    val hub = Robolectric.buildActivity(FragHubActivity::class.java,
      Navigator.buildFragmentIntent(RuntimeEnvironment.getApplication(), GroupDismissFragment::class.java)).setup().get()
    val list = hub.findViewById<RecyclerView>(R.id.recyclerView)
    waitFor { list.adapter!!.itemCount == 11 } // a page of ten and the load-more row
    val endpoint = Http.clientConfig.endpoint
    Http.clientConfig.endpoint = "http://127.0.0.1:1" // no network
    try {
      // Scrolling to position 10 binds the load-more row, which asks for the next page from the
      // unreachable endpoint.
      list.scrollToPosition(10)
      // The failure text comes from the list adapter library's own resources.
      val failed = hub.getString(com.chad.library.R.string.brvah_load_failed)
      waitFor { failed in visibleTexts(list) }
      assertTrue(visibleTexts(list).toString(), failed in visibleTexts(list))
    } finally {
      // Restored even if the checks fail, so later tests reach the test server again.
      Http.clientConfig.endpoint = endpoint
    }
  }

  @Test
  fun groupListsThatCannotReachTheServerStopTheirSpinner() {
    logIn("13800000002")
    // The group tab's waiting-groups fragment, found as the only one of its type.
    val wait = openGroupTab().second.childFragmentManager.fragments.filterIsInstance<GroupChatWaitFragment>().single()
    waitFor { false }
    val endpoint = Http.clientConfig.endpoint
    Http.clientConfig.endpoint = "http://127.0.0.1:1" // no network
    try {
      val refresh = wait.requireView().findViewById<SwipeRefreshLayout>(R.id.layRefresh)
      refresh.isRefreshing = true // pulled down: its listener loads the first page again
      // Calls the load directly, as the pull would, against the unreachable endpoint.
      wait.loadData()
      // The failed load must turn the spinner off.
      waitFor { !refresh.isRefreshing }
      assertFalse(refresh.isRefreshing)
      // The dismissed list also loads against the unreachable endpoint; its failure must reach an
      // error handler too.
      Robolectric.buildActivity(FragHubActivity::class.java,
        Navigator.buildFragmentIntent(RuntimeEnvironment.getApplication(), GroupDismissFragment::class.java)).setup()
      waitFor { false }
    } finally {
      Http.clientConfig.endpoint = endpoint
    }
    // Checked once the endpoint is back, over all the logs of this test.
    assertEquals(emptyList<String>(), unhandledErrors())
  }

  @Test
  fun anInviteLandsOnTheGroupTabWithItsNewGroup() {
    val server = TestServer.server
    val me = server.userIdByPhone("13800000001")
    val partner = server.userIdByPhone("13800000004")
    server.like(me, partner, true)
    server.like(partner, me, true)
    server.setRemainingChances(me, 3)
    logIn("13800000001")
    // The main screen is built first, so it exists to land on when the invite finishes.
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val invite = Robolectric.buildActivity(FragHubActivity::class.java, Navigator.buildFragmentIntent(
      RuntimeEnvironment.getApplication(), InviteFragment::class.java, bundleOf("id" to partner))).setup().get()
    // The confirm button shows its two-person label once the invite screen has loaded the partner.
    waitFor { invite.findViewById<TextView>(R.id.tvConfirm).text == "确定组建2人局" }
    invite.findViewById<View>(R.id.tvConfirm).performClick()
    waitFor { invite.isFinishing }
    val tabs = main.bottomPagePresenter as MeetTabsFragment
    // Landing means a collapsed sheet with the group tab, page 1, selected and the new group
    // listed as awaiting its deposit.
    assertEquals(ViewPagerBottomSheetBehavior.STATE_COLLAPSED, main.sheetBehavior.state)
    assertEquals(1, tabs.requireView().findViewById<ViewPager>(R.id.vp).currentItem)
    assertTrue(visibleTexts((tabs.pages[1] as GroupTabsFragment).list<GroupChatWaitFragment>().row("看电影·林夏的局")!!).contains("待支付押金"))
  }

  @Test
  fun anInviteToSomeoneWithoutActivityTypesAsksForOneAlsoOnceRecreated() {
    // The partner is a fresh user with a name and an avatar but no activity types.
    val partner = newUser("13800000231", "阿木")
    logIn("13800000232")
    val screen = Robolectric.buildActivity(FragHubActivity::class.java, Navigator.buildFragmentIntent(
      RuntimeEnvironment.getApplication(), InviteFragment::class.java, bundleOf("id" to partner))).setup()
    waitFor { screen.get().findViewById<TextView>(R.id.tvName).text == "阿木" }
    // After recreation the partner must load again and an activity choice is still required.
    val invite = screen.recreate().get()
    waitFor { invite.findViewById<TextView>(R.id.tvName).text == "阿木" }
    invite.findViewById<View>(R.id.tvConfirm).performClick()
    // Without a chosen activity the confirm click only toasts, and the invite screen stays open.
    assertEquals("需要选择一个活动", latestToast())
    assertFalse(invite.isFinishing)
  }

  @Test
  fun aGroupThatEveryoneHasPaidForIsListedUnderToParticipate() {
    val groupId = startGroup("13800000003", "13800000005")
    val server = TestServer.server
    // With both members' deposits paid, the group belongs in the to-participate list.
    server.markDepositPaid(groupId, server.userIdByPhone("13800000003"))
    server.markDepositPaid(groupId, server.userIdByPhone("13800000005"))
    val (_, groups) = openGroupTab()
    // Tab 1 of the group tab's inner tabs moves its pager to page 1.
    groups.requireView().findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.view.performClick()
    assertEquals(1, groups.requireView().findViewById<ViewPager>(R.id.vp).currentItem)
    val list = groups.list<GroupParticipateFragment>()
    val row = visibleTexts(list.row("看电影·晓彤的局")!!)
    // The row shows the group's title and its two-person label.
    assertTrue(row.toString(), row.containsAll(listOf("看电影·晓彤的局", "2人局")))
  }

  @Test
  fun theTeamChatRenamesTheGroupAndOpensTheContactAndHelpPages() {
    startGroup("13800000003", "13800000001")
    val (main, groups) = openGroupTab()
    val list = groups.list<GroupChatWaitFragment>()
    // Opens the chat through the list row, as a user would.
    list.row("看电影·晓彤的局")!!.performClick()
    val team = Robolectric.buildActivity(TeamSessionActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    team.button("群名称").performClick()
    val rename = ShadowAlertDialog.getLatestAlertDialog()
    (shadowOf(rename).view as EditText).setText("周六看电影")
    rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    // The screen title follows the rename, and the list row shows the new name as well.
    waitFor { team.title == "周六看电影" }
    assertEquals("周六看电影", team.title.toString())
    assertTrue(list.row("周六看电影") != null)

    team.button("联系客服").performClick()
    // Both help buttons start a web page screen with its address in the urlString extra.
    assertEquals("https://app.example/contact", shadowOf(team).nextStartedActivity.getStringExtra("urlString"))
    team.button("帮助").performClick()
    assertTrue(shadowOf(team).nextStartedActivity.getStringExtra("urlString")!!.startsWith("https://support.example/"))
  }

  @Test
  fun aMessageFromTheImIsShownUnreadInTheGroupList() {
    val chatId = detail(startGroup("13800000005", "13800000001")).groupChatId
    // Sent while the list was closed: the server answers it as the latest message.
    TestServer.server.chatMessage(chatId, TestServer.server.userIdByPhone("13800000001"), "周六见")
    val list = openGroupTab().second.list<GroupChatWaitFragment>()
    // The stored message is the row's latest line, in the form sender: text.
    assertTrue(visibleTexts(list.row("看电影·小雨的局")!!).contains("林夏: 周六见"))

    // One that the IM SDK hands on while the list is on show.
    NimUIKit.receiveTeamMessage(chatId, "林夏", "七点门口见", System.currentTimeMillis())
    waitFor { rows(list).any { it.contains("林夏: 七点门口见") } }
    val row = list.row("看电影·小雨的局")!!
    assertTrue(visibleTexts(row).contains("林夏: 七点门口见"))
    // A live message also lights the row's unread dot.
    assertTrue(row.findViewById<View>(R.id.ivDot).isShown)
  }

  @Test
  fun aSocketEventOfAnotherGroupLeavesTheOpenChatsPinAsItWas() {
    UserStore.clearSession() // no session left by an earlier test: the one begun below is this user's
    newUser("13800000152", "阿北")
    newUser("13800000153", "阿南")
    val me = newUser("13800000151", "阿东")
    val mine = startGroup("13800000151", "13800000152")
    val other = startGroup("13800000151", "13800000153")
    TestServer.server.expireGroup(other)
    UserStore.initSession() // the socket connects with the session's token
    val pin = openTeam(detail(mine).groupChatId).window.decorView
    assertTrue(visibleTexts(pin).contains("待支付押金"))

    // The other group's change; the socket connects in the background, so it is sent until the app has it.
    DotManager.dismissGroup = false
    // The loop gives up after 15 000 ms; each pass resends the event and waits for the flag.
    val until = System.currentTimeMillis() + 15000
    while (!DotManager.dismissGroup && System.currentTimeMillis() < until) {
      // The other, already expired group moves from TO_DISCUSS to DISMISSED; the open chat belongs
      // to the first group.
      TestServer.server.pushEvent(me, "group_state_change", """{"groupId":"$other","groupEvent":"EXPIRED","prevState":"TO_DISCUSS","newState":"DISMISSED","version":1}""")
      waitFor { DotManager.dismissGroup }
    }
    assertTrue(DotManager.dismissGroup)
    waitFor { false }
    // The open chat's pin still shows the unpaid status, untouched by the other group's event.
    assertTrue(visibleTexts(pin).toString(), visibleTexts(pin).contains("待支付押金"))
    // Cleared again, so later tests do not start with this user's session.
    UserStore.clearSession()
  }

  @Test
  fun anImMessageForALowerRowLightsTheToParticipateTabsDotAndTheRowsDotBesideItsArrow() {
    newUser("13800000162", "阿西")
    newUser("13800000163", "阿中")
    newUser("13800000161", "阿北")
    val server = TestServer.server
    // Two groups that both include the third new user, each started by its first phone; both
    // deposits are marked paid, so both rows sit under the to-participate tab.
    val groupIds = listOf("13800000161" to "13800000162", "13800000163" to "13800000161").map { (a, b) ->
      startGroup(a, b).also { groupId -> listOf(a, b).forEach { server.markDepositPaid(groupId, server.userIdByPhone(it)) } }
    }
    logIn("13800000161")
    val (_, groups) = openGroupTab()
    val tabs = groups.requireView().findViewById<TabLayout>(R.id.tabs)
    tabs.getTabAt(1)!!.view.performClick()
    val list = groups.list<GroupParticipateFragment>()
    waitFor { list.childCount == 2 }
    val dot = tabs.getTabAt(1)!!.customView!!.findViewById<View>(R.id.ivDot)
    // The tab's dot starts hidden, since no message has come yet.
    assertFalse(dot.isShown)

    // Picks the group in row 1: if that row carries the title of the group the third new user
    // started, that is groupIds[0], otherwise groupIds[1].
    val lower = detail(groupIds[if (rows(list)[1].contains("看电影·阿北的局")) 0 else 1])
    NimUIKit.receiveTeamMessage(lower.groupChatId, "阿西", "七点门口见", System.currentTimeMillis())
    // The message moves the lower group's row to the top.
    waitFor { rows(list)[0].contains("阿西: 七点门口见") }
    idle(1)
    assertTrue(dot.isShown)
    val row = list.getChildAt(0)
    val marks = listOf(R.id.ivDot, R.id.ivGroupArrow).map { row.findViewById<View>(it) }
    assertTrue(marks.all { it.isShown })
    // Each mark's screen rectangle comes from its location and size; the dot and the arrow must
    // not overlap.
    val (dotRect, arrowRect) = marks.map { v -> IntArray(2).also { v.getLocationOnScreen(it) }.let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) } }
    assertFalse("$dotRect $arrowRect", Rect.intersects(dotRect, arrowRect))
  }

  @Test
  fun aLinkToTheGroupListOpensTheMainScreenAsAfterASlide() {
    logIn("13800000171")
    // The route link starts the main screen, which is built from that recorded intent.
    val link = Robolectric.buildActivity(RouteActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("appscheme://route.example/groupList"))).setup().get()
    val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(link).nextStartedActivity).setup().get()
    idle(1)
    assertEquals(ViewPagerBottomSheetBehavior.STATE_COLLAPSED, main.sheetBehavior.state)
    assertEquals(0f, main.findViewById<View>(R.id.ivLogo).alpha)
    assertFalse(main.findViewById<View>(R.id.layFrontPage).isShown)
    // The result matches the state after sliding to the groups: sheet collapsed, logo faded to 0,
    // front page hidden, bottom page shown.
    assertTrue(main.isBottomPageShown)
  }

  @Test
  fun theSwitchOverTheSheetOpensTheGroupsAndGoesBackToTheMatches() {
    logIn("13800000181")
    // The listener count before the screen exists, compared once it is destroyed.
    val listeners = AppLifecycleMonitor.instance.listeners.size
    val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
    val main = screen.get()
    // The toggle collapses the sheet onto the tabs.
    main.findViewById<View>(R.id.ivToggle).performClick()
    idle(1)
    assertEquals(ViewPagerBottomSheetBehavior.STATE_COLLAPSED, main.sheetBehavior.state)
    val pager = (main.bottomPagePresenter as MeetTabsFragment).requireView().findViewById<ViewPager>(R.id.vp)
    // The labels are drawn over the sheet, after the pages (the match list has its own title 匹配).
    val (matches, groups) = listOf("匹配", "群组").map { text -> views(main.window.decorView).last { it is TextView && it.text == text } }
    // It starts on the matches: the groups label is shown and only the matches label is selected.
    assertTrue(groups.isShown && matches.isSelected && !groups.isSelected)
    groups.performClick()
    idle(1)
    // Clicking the groups label moves the pager to page 1 and swaps the selection.
    assertEquals(1, pager.currentItem)
    assertTrue(groups.isSelected && !matches.isSelected)
    matches.performClick()
    idle(1)
    assertEquals(0, pager.currentItem)
    assertTrue(matches.isSelected && !groups.isSelected)
    // Closed, the main screen leaves nothing listening to the app's activities.
    screen.pause().stop().destroy()
    // Destroying the screen must remove every listener it added to the lifecycle monitor.
    assertEquals(listeners, AppLifecycleMonitor.instance.listeners.size)
  }
}
