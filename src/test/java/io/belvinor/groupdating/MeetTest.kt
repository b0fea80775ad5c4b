/*
 * Drives the main screen's card deck against TestServer under Robolectric. Each test sets a
 * location or leaves it unset, logs in a fixture user, opens MainActivity through openMain, and
 * acts on the card on show with tap and the card and cardText helpers. The helpers reach the deck
 * through MainActivity's frontPagePresenter cast to MeetFragment. They find the current card's
 * fragment from the ViewPager2's current position. Dialog checks read ShadowDialog's latest
 * dialog, which can be one shown earlier, so they also test isShowing.
 */
package io.belvinor.groupdating

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.http.Http
import app.media.upload.UserApi
import app.meet.card.MatchDialog
import app.meet.card.MeetFragment
import app.meet.card.ProfileCardFragment
import app.settings.store.UserStore
import belvinor.android.data.bean.Picture
import belvinor.android.data.bean.User
import belvinor.android.data.response.RecommendUserResponse
import io.belvinor.android.location.IfLoc
import io.belvinor.groupdating.business.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** J06–J10: the main screen's recommended people, like and pass, the match popup, the location gate. */
@RunWith(RobolectricTestRunner::class)
class MeetTest {

  @Before
  fun setUp() {
    TestServer.prepare()
    IfLoc.onAppBackgrounded() // no location client left from an earlier test
  }


  /** The main screen, with the recommended people's cards once the phone's location is known. */
  private fun openMain(cards: Boolean = true): MainActivity =
    Robolectric.buildActivity(MainActivity::class.java).setup().get().also { main ->
      idle(2)
      // Only waits when cards are expected. Without a location the deck stays empty, so the gate
      // tests pass cards = false and look at the empty screen right away.
      if (cards) waitFor { meet(main).users.isNotEmpty() }
    }

  /** Taps like or pass, waits for the server's answer, then lets the card's animation run out. */
  private fun tap(main: MainActivity, id: Int) {
    val pager = main.findViewById<ViewPager2>(R.id.viewpager)
    // The position before the tap lets the wait below accept a page change as proof that the
    // server answered, even if the swipe animator has already stopped.
    val before = pager.currentItem
    main.findViewById<View>(id).performClick()
    // Either sign is enough: the swipe animation started, or the pager moved on. The idle after it
    // lets the animation finish, so later reads see the next card.
    waitFor { meet(main).animHelper.animator.isRunning || pager.currentItem != before }
    idle(2)
  }

  /**
   * Every deck helper goes through this cast, so it fails with ClassCastException if the front
   * page is anything other than a MeetFragment.
   */
  private fun meet(main: MainActivity) = main.frontPagePresenter as MeetFragment

  /** The name on the card on show (a certification badge may follow it). */
  private fun cardName(main: MainActivity): String = cardText(main, R.id.tvName).substringBefore(' ')

  private fun cardText(main: MainActivity, id: Int): String =
    card(main).requireView().findViewById<TextView>(id).text.toString()

  private fun card(main: MainActivity): ProfileCardFragment {
    val pager = main.findViewById<ViewPager2>(R.id.viewpager)
    // Finds the page by the tag "f" plus the position, for example "f0" for the first card.
    // ViewPager2's FragmentStateAdapter gives a page's fragment this tag when item ids equal
    // positions.
    return meet(main).childFragmentManager.findFragmentByTag("f" + pager.currentItem) as ProfileCardFragment
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE) // the avatars' pixels are drawn
  fun mutualLikesShowTheMatchPopupToTheSecond() {
    locatedInHangzhou()
    logIn("13800000001") // 林夏
    val a = openMain()
    // The first recommended card for this user is the one liked here, so the second login below
    // sees a like waiting for it.
    assertEquals("周舟", cardName(a))
    tap(a, R.id.layLike)
    // The first like is one-sided, so no dialog may be on screen. takeIf turns a stale dismissed
    // dialog into null.
    assertNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing })

    logIn("13800000002") // 周舟
    val main = openMain()
    assertEquals("林夏", cardName(main))
    assertEquals("对桌游、剧本杀、吃火锅感兴趣", cardText(main, R.id.tvMovement))
    // This like completes the pair, so the match popup must open for this second user.
    tap(main, R.id.layLike)

    val popup = ShadowDialog.getLatestDialog()
    assertTrue(popup.isShowing)
    assertEquals("林夏也喜欢你", popup.findViewById<TextView>(R.id.tvSubtitle).text.toString())
    assertTrue(visibleTexts(popup.window!!.decorView).contains(main.getString(R.string.copy_profile)))
    // The avatars have rounded corners, not a circle's: a tenth in from a corner is drawn.
    val avatar = popup.findViewById<ImageView>(R.id.ivTargetAvatar)
    waitFor { avatar.drawable is BitmapDrawable }
    val bitmap = (avatar.drawable as BitmapDrawable).bitmap
    // For a 100-pixel bitmap this samples (10, 10). That point is about 57 pixels from the centre
    // (50, 50), outside a 50-pixel circle, so a circular crop would leave it transparent. Rounded
    // corners draw it opaque.
    assertEquals(255, Color.alpha(bitmap.getPixel(bitmap.width / 10, bitmap.height / 10)))
    // The title lines and 继续遇见 stand out from what they are drawn on.
    val content = meet(main).matchPopup.value.contentView as ViewGroup
    val back = (content.background as ColorDrawable).color
    // The background must be fully opaque for the luminance comparison below to describe what is
    // actually seen.
    assertEquals(255, Color.alpha(back))
    // The title is taken as the content view's first child. The subtitle and the cancel text are
    // found by id.
    for (text in listOf(content.getChildAt(0), content.findViewById<View>(R.id.tvSubtitle), content.findViewById<View>(R.id.tvCancel))) {
      val (a, b) = Color.luminance(back) to Color.luminance((text as TextView).currentTextColor)
      // Contrast ratio of the lighter to the darker luminance, each plus 0.05. Black on white
      // gives 1.05 / 0.05 = 21. Any pair below 4.5 fails, and the message names the text that
      // failed.
      assertTrue(text.text.toString(), (maxOf(a, b) + 0.05) / (minOf(a, b) + 0.05) >= 4.5)
    }
  }

  @Test
  fun aLikeFromAThinProfileAsksOnceADayToFillIt() {
    locatedInHangzhou()
    logIn("13912340051") // new: no height, school, industry, job or hometown
    val main = openMain()
    tap(main, R.id.layLike)
    val prompt = ShadowDialog.getLatestDialog()
    assertTrue(visibleTexts(prompt.window!!.decorView).contains("完善资料"))
    prompt.dismiss()
    // A second like on the same day must not ask again, even though the profile is still
    // incomplete.
    tap(main, R.id.layLike)
    assertNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing })
  }

  @Test
  fun aPassRemovesTheCard() {
    locatedInHangzhou()
    logIn("13800000005") // 小雨
    val main = openMain()
    val pager = main.findViewById<ViewPager2>(R.id.viewpager)
    assertEquals(0, pager.currentItem)
    val passed = cardName(main)

    tap(main, R.id.layDislike)

    assertEquals(1, pager.currentItem)
    assertFalse(cardName(main) == passed)
    // Asks the server for a fresh recommendation list as the logged-in user. A passed person must
    // not come back in it.
    val again = Http.buildCall("/users/recommend", RecommendUserResponse::class.java)
      .addParam("refresh", 1).execute().data!!
    assertFalse(again.items.any { it.username == passed })
    assertNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing })
  }

  @Test
  fun aCardsTagsStandAsFarApartAsItsLayoutSays() {
    locatedInHangzhou()
    logIn("13800000005") // 小雨
    val main = openMain()
    val tags = card(main).requireView().findViewById<ViewGroup>(R.id.layTag)
    assertTrue(tags.childCount > 1)
    // item_rv_profile_card_item sets flow_horizontalSpacing to 8dp (the default is 15dp)
    assertEquals(8 * main.resources.displayMetrics.density, (tags.getChildAt(1).left - tags.getChildAt(0).right).toFloat(), 1f)
  }

  @Test
  fun withoutTheLocationPermissionTheGateShows() {
    logIn("13800000006")
    val main = openMain(cards = false)

    val gate = main.findViewById<View>(R.id.layStatus)
    assertTrue(gate.isShown)
    assertEquals("授权地理位置", gate.findViewById<TextView>(R.id.tvTitle).text.toString())
    assertEquals("根据所在地优先推荐同城小伙伴", gate.findViewById<TextView>(R.id.tvSubtitle).text.toString())
    assertEquals("开启定位", gate.findViewById<TextView>(R.id.tvButton).text.toString())
    assertFalse(main.findViewById<View>(R.id.viewpager).isShown)
    // With no location no recommendations are loaded, so the users list stays empty behind the
    // gate.
    assertTrue(meet(main).users.isEmpty())
  }

  @Test
  fun theGateButtonAsksForTheLocationAtTheFirstTap() {
    logIn("13800000006")
    val main = openMain(cards = false)
    main.findViewById<View>(R.id.layStatus).findViewById<View>(R.id.tvButton).performClick()
    idle()
    // orEmpty turns "no request at all" into an empty list. The assertion then fails with that
    // list as its message, instead of throwing a NullPointerException.
    val asked = shadowOf(main).lastRequestedPermission?.requestedPermissions?.toList().orEmpty()
    assertTrue(asked.toString(), asked.contains(Manifest.permission.ACCESS_FINE_LOCATION))
  }

  @Test
  fun aMatchCardCutsALongNameAndLabelsItsMenuAndUnmatchDialog() {
    val other = logIn("13912340041")
    // Thirteen characters. The match card below must show the first twelve followed by "...".
    UserStore.currentUser.username = "一二三四五六七八九十甲乙丙"
    UserStore.currentUser.avatar = Picture("avatar_u1")
    // test() subscribes to the save. The wait ends once the server's answer arrives as a value, so
    // the next login starts from the saved name and avatar.
    UserApi.updateProfile().test().let { saved -> waitFor { saved.valueCount() > 0 } }
    val me = logIn("13912340042")
    TestServer.server.like(other.id, me.id, true)
    // Likes in both directions make the two users a match without going through the deck.
    TestServer.server.like(me.id, other.id, true)
    val screen = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("index", "0")).setup()
    val main = screen.get()
    waitFor { main.findViewById<View>(R.id.layMatchButton) != null }
    main.findViewById<View>(R.id.layMatchButton).performClick()
    idle()

    // single() requires the dialog to hold exactly one child fragment, the match card.
    val card = (main.supportFragmentManager.findFragmentByTag("playmate") as MatchDialog).childFragmentManager.fragments.single().requireView()
    assertEquals("一二三四五六七八九十甲乙...", card.findViewById<TextView>(R.id.tvName).text.toString().substringBefore(' '))
    card.findViewById<View>(R.id.ivMore).performClick()
    val sheet = ShadowAlertDialog.getLatestAlertDialog()
    assertEquals(listOf("举报", "解除匹配"), shadowOf(sheet).items.map { it.toString() })
    // Index 1 is the second item of the sheet, checked above.
    shadowOf(sheet).clickOnItem(1)
    val confirm = ShadowAlertDialog.getLatestAlertDialog()
    assertEquals("确定要解除匹配吗？", shadowOf(confirm).message.toString())
    assertEquals("确定", confirm.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
    assertEquals("取消", confirm.getButton(DialogInterface.BUTTON_NEGATIVE).text.toString())

    // Recreated (a rotation), the dialog comes back with its card.
    val again = screen.recreate().get()
    idle()
    val cards = (again.supportFragmentManager.findFragmentByTag("playmate") as MatchDialog).childFragmentManager.fragments
    // isNotEmpty guards the all check, which would hold on an empty list. Every restored card must
    // still show the shortened name.
    assertTrue(cards.isNotEmpty() && cards.all { it.requireView().findViewById<TextView>(R.id.tvName).text.startsWith("一二三四五六七八九十甲乙...") })
  }
}
