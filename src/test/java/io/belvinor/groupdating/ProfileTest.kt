/*
 * Opens single profile screens in a FragHubActivity through hub, which builds the intent Navigator
 * makes for a fragment class and its arguments. Each test then checks what the screen shows, what
 * it starts and what it saves on TestServer. Navigation is checked by reading the started intent's
 * FRAGMENT_HUB class extra. A test that needs to go on opens that intent in a new hub instead of
 * following it. Lists are found by walking the view tree. Pickers with several pages choose each
 * page's list by the pager child it sits under. Several tests follow waitFor with the same check
 * or its opposite, relying on waitFor returning even when its condition never held.
 */
package io.belvinor.groupdating

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.http.Http
import app.industry.select.IndustrySelectFragment
import app.launch.EnvDebugFragment
import app.location.picker.CurrentCityFragment
import app.location.picker.LocationPickerFragment
import app.location.picker.ResidenceEditFragment
import app.lorbevan.Navigator
import app.media.upload.UserApi
import app.profile.edit.EditProfileFragment
import app.profile.edit.EditProfileFieldFragment
import app.profile.edit.PersonalFragment
import app.profile.edit.SettingsFragment
import app.school.search.SchoolSearchFragment
import app.settings.store.UserStore
import belvinor.android.data.bean.Address
import belvinor.android.data.bean.Location
import belvinor.android.data.bean.Picture
import belvinor.android.data.bean.User
import io.belvinor.android.location.IfLoc
import io.belvinor.android.update.activity.RequestPermissionActivity
import io.belvinor.groupdating.base.FragHubActivity
import io.belvinor.groupdating.business.MainActivity
import io.belvinor.groupdating.business.login.LoginActivity
import io.belvinor.groupdating.business.person.hometown.HometownAdapter
import io.belvinor.groupdating.widget.LetterLocationBar
import io.belvinor.groupdating.widget.avatarlayout.ImagePickerRvLayout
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** J17–J24, J28: profile centre, settings and logout, update check, profile editing and its pickers, env debug. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {

  @Before
  fun setUp() {
    TestServer.prepare()
    IfLoc.onAppBackgrounded()
  }


  /**
   * Creates, starts and resumes the hub for one fragment class, then idles once so the fragment's
   * first loads can land before the test reads the screen.
   */
  private fun hub(clazz: Class<out Fragment>, args: Bundle? = null): FragHubActivity =
    Robolectric.buildActivity(FragHubActivity::class.java, Navigator.buildFragmentIntent(RuntimeEnvironment.getApplication(), clazz, args))
      .setup().get().also { idle(1) }

  private fun FragHubActivity.texts() = visibleTexts(window.decorView)

  /**
   * nextStartedActivity removes the intent it returns, so each call sees the next start only once.
   * Both parts of the pair are null when nothing was started or the extra is not a class.
   */
  private fun <T : Fragment> FragHubActivity.started(): Pair<Class<*>?, Bundle?> =
    shadowOf(this).nextStartedActivity.let { it?.getSerializableExtra("FRAGMENT_HUB") as? Class<*> to it?.extras }

  /**
   * Only rows currently attached to the list are searched. It waits for the text to appear, then
   * clicks the first row showing it. first throws if no attached row shows the text.
   */
  private fun RecyclerView.clickRow(text: String) {
    waitFor { (0 until childCount).any { visibleTexts(getChildAt(it)).contains(text) } }
    (0 until childCount).map { getChildAt(it) }.first { visibleTexts(it).contains(text) }.performClick()
    idle(1)
  }

  /**
   * Gives an empty list when no dialog has been shown, or the latest one has no window, so callers
   * can use contains directly.
   */
  private fun dialogTexts() = ShadowDialog.getLatestDialog()?.window?.decorView?.let { visibleTexts(it) } ?: emptyList()

  @Test
  fun profileCentreOpensFromTheMainScreenAndShowsTheUser() {
    locatedInHangzhou()
    val me = logIn("13800000001")
    // The avatar is marked under review before the main screen opens, so the profile centre shows
    // the review banner on its first load.
    TestServer.server.setAvatarReview(me.id, "PENDING")
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle(2) }
    main.findViewById<View>(R.id.ivMainMe).performClick()
    val intent = shadowOf(main).nextStartedActivity
    // The profile centre is itself a hub page, so the tap is checked by the fragment class carried
    // in the started intent.
    assertEquals(PersonalFragment::class.java, intent.getSerializableExtra("FRAGMENT_HUB"))

    val page = Robolectric.buildActivity(FragHubActivity::class.java, intent).setup().get()
    waitFor { page.texts().contains("头像审核中，通过后才会推荐给别人") }
    val texts = page.texts()
    assertTrue("the review banner shows at the first open", texts.contains("头像审核中，通过后才会推荐给别人"))
    idle(1)
    val (banner, avatar) = (page.findViewById<View>(R.id.tvStatus).parent as View) to page.findViewById<View>(R.id.ivAvatar)
    val (at, avatarAt) = IntArray(2).also { banner.getLocationInWindow(it) } to IntArray(2).also { avatar.getLocationInWindow(it) }
    // Window y positions: with the banner at 100 and 40 high, the avatar must start at 140 or
    // lower, and the banner must have a height and a non-negative top.
    assertTrue("the banner is on screen above the avatar: ${at[1]}+${banner.height}, avatar at ${avatarAt[1]}",
      banner.height > 0 && at[1] >= 0 && at[1] + banner.height <= avatarAt[1])
    // The version text matches build 77, version 1.3.1, which the next test publishes to get the
    // "up to date" answer.
    assertTrue(texts.toString(), texts.containsAll(listOf("个人中心", me.username, "编辑资料", "设置", "v1.3.1 (77)")))
    assertFalse("the debug row stays hidden", texts.contains("调试"))
    savePng(page.window.decorView, "profile-centre")

    page.findViewById<View>(R.id.laySetting).performClick()
    // started consumes each intent, so every click below is checked against its own start.
    assertEquals(SettingsFragment::class.java, page.started<Fragment>().first)
    page.findViewById<View>(R.id.layEditProfile).performClick()
    assertEquals(EditProfileFragment::class.java, page.started<Fragment>().first)
    page.findViewById<View>(R.id.layDismissGroup).performClick()
    // Compared by name because that fragment's class is not referenced here.
    assertEquals("app.groupchat.waiting.GroupDismissFragment", page.started<Fragment>().first?.name)
  }

  @Test
  fun updateCheckSaysUpToDateThenOffersAPublishedBuild() {
    logIn("13800000002")
    // Publishes the same build number the app shows, 77, so the check must answer that nothing
    // newer exists.
    TestServer.server.publishUpdate(77, "1.3.1", "本版本", byteArrayOf(0), false)
    val settings = hub(SettingsFragment::class.java)
    settings.findViewById<View>(R.id.layCheck).performClick()
    waitFor { latestToast() == "已经是最新版本" }
    assertEquals("已经是最新版本", latestToast())

    // Build 9999 is above 77, so the same button must now offer it with its notes.
    TestServer.server.publishUpdate(9999, "9.9.9", "修复了一些问题", byteArrayOf(1, 2, 3), false)
    settings.findViewById<View>(R.id.layCheck).performClick()
    waitFor { dialogTexts().contains("有新版本可以更新") }
    assertTrue(dialogTexts().toString(), dialogTexts().containsAll(listOf("有新版本可以更新", "修复了一些问题", "取消")))
  }

  @Test
  fun theUpdateInstallsOnceTheInstallPermissionIsGrantedInTheSettings() {
    val apk = Uri.parse("content://io.belvinor.groupdating.update.fileprovider/update/app.apk")
    val ask = Robolectric.buildActivity(RequestPermissionActivity::class.java, Intent().putExtra("key_apk_uri", apk)).setup().get()
    val settings = shadowOf(ask).nextStartedActivity
    // The permission is granted while the settings screen is still open.
    shadowOf(ask.packageManager).setCanRequestPackageInstalls(true)
    // The settings screen answers cancelled, whatever the user chose there.
    shadowOf(ask).receiveResult(settings, Activity.RESULT_CANCELED, null)
    // The next started intent must carry the Uri passed in key_apk_uri. The install therefore has
    // to follow from canRequestPackageInstalls being true, not from the result code.
    assertEquals(apk, shadowOf(ask).nextStartedActivity?.data)
  }

  @Test
  fun anIgnoredVersionIsNotOfferedAgainOnTheNextStart() {
    logIn("13800000003")
    TestServer.server.publishUpdate(9998, "9.9.8", "新的活动类型", byteArrayOf(4, 5), false)
    Robolectric.buildActivity(MainActivity::class.java).setup()
    waitFor { dialogTexts().contains("新的活动类型") }
    val offer = ShadowDialog.getLatestDialog() as AlertDialog
    // The negative button sets this version aside. The second start below must not show a new
    // offer for it.
    offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()

    Robolectric.buildActivity(MainActivity::class.java).setup()
    waitFor { ShadowDialog.getLatestDialog() !== offer }
    // After waiting for any newer dialog, the ignored offer must still be the latest one. This
    // shows the second start showed nothing.
    assertSame(offer, ShadowDialog.getLatestDialog())
  }

  @Test
  fun logoutAsksFirstThenClearsTheSessionAndOpensLogin() {
    logIn("13800000003")
    val settings = hub(SettingsFragment::class.java)
    settings.findViewById<View>(R.id.layLogout).performClick()
    val confirm = ShadowAlertDialog.getLatestAlertDialog()
    assertTrue(visibleTexts(confirm.window!!.decorView).any { it.startsWith("确认要退出") })
    confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    // peek leaves the intent queued, so the next line can still read it.
    waitFor { shadowOf(settings).peekNextStartedActivity() != null }
    assertEquals(LoginActivity::class.java.name, shadowOf(settings).nextStartedActivity.component?.className)
    assertEquals("", UserStore.currentUser.id)
    // Both the stored user id and the HTTP client header are emptied by the logout.
    assertEquals("", Http.clientHeaderValue())
  }

  @Test
  fun editProfileShowsTheUserAndOpensTheFieldEditor() {
    val me = logIn("13800000004")
    val edit = hub(EditProfileFragment::class.java)
    assertTrue(edit.texts().toString(), edit.texts().containsAll(listOf("昵称", me.username, "家乡", "行业")))
    edit.findViewById<View>(R.id.layName).performClick()
    idle(1)
    val (clazz, extras) = edit.started<Fragment>()
    assertEquals(EditProfileFieldFragment::class.java, clazz)
    // The field editor gets the current name as its "data" argument and the NAME constant as its
    // "type".
    assertEquals(me.username, extras?.getString("data"))
    assertEquals(EditProfileFieldFragment.NAME, extras?.getInt("type"))
    edit.findViewById<View>(R.id.layHome).performClick()
    idle(1)
    assertEquals(LocationPickerFragment::class.java, edit.started<Fragment>().first)

    // 现居地 without the location permission opens its screen, which asks for it
    edit.findViewById<View>(R.id.layAddress).performClick()
    idle(1)
    // The started intent is opened in a new hub so the city screen actually runs. The !! makes the
    // test throw if no permission request was made.
    val city = Robolectric.buildActivity(FragHubActivity::class.java, shadowOf(edit).nextStartedActivity).setup().get().also { idle(1) }
    assertTrue(city.texts().toString(), city.texts().contains("确认所在城市"))
    assertTrue(shadowOf(city).lastRequestedPermission!!.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))
  }

  @Test
  fun editOneFieldSavesItOnTheServerAndReturnsIt() {
    val me = logIn("13800000005")
    // Starts the job editor with an empty value. The menu action below saves it.
    val page = hub(EditProfileFieldFragment::class.java, bundleOf("data" to "", "type" to EditProfileFieldFragment.JOB))
    assertTrue(page.texts().contains("输入职业"))
    page.findViewById<EditText>(R.id.etInput).setText("摄影师")
    shadowOf(page).clickMenuItem(R.id.iconAction)
    // The page finishes only after the save. Its result and the server copy are both checked.
    waitFor { page.isFinishing }
    assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
    assertEquals("摄影师", shadowOf(page).resultIntent.getStringExtra("data"))
    assertTrue(TestServer.server.userJson(me.id).contains("摄影师"))
  }

  @Test
  fun aHeightThatIsNoNumberIsRefused() {
    logIn("13800000005")
    val page = hub(EditProfileFieldFragment::class.java, bundleOf("data" to "170cm", "type" to EditProfileFieldFragment.HEIGHT))
    // The stored "170cm" is shown without its unit, so only the number is edited.
    assertEquals("170", page.findViewById<EditText>(R.id.etInput).text.toString())
    page.findViewById<EditText>(R.id.etInput).setText("高")
    shadowOf(page).clickMenuItem(R.id.iconAction)
    assertEquals("请输入正确的身高", latestToast())
    waitFor { page.isFinishing }
    // The wait runs out without the page finishing. The assertion, not waitFor, decides.
    assertFalse("nothing is saved and the editor stays open", page.isFinishing)
  }

  @Test
  fun draggingAPhotoOntoAnotherSavesTheNewOrderAndOpensNoPicker() {
    val me = logIn("13912340071")
    UserStore.currentUser.username = "小林"
    // The profile is saved with three pictures in the order photo_u1 then photo_u2, so a swap
    // shows in the server JSON.
    UserStore.currentUser.processPic(listOf(Picture("avatar_u1"), Picture("photo_u1"), Picture("photo_u2")))
    UserApi.updateProfile().test().let { saved -> waitFor { saved.valueCount() > 0 } }
    val edit = hub(EditProfileFragment::class.java)
    val grid = edit.findViewById<ImagePickerRvLayout>(R.id.imagePickerLayout)
    assertTrue("the photo grid has a height", grid.height > 0)

    // a long press lifts the second photo, which is dragged down onto the third and let go
    val list = grid.recyclerView
    // Children 1 and 2 are the second and third cells of the grid.
    val (from, to) = list.getChildAt(1) to list.getChildAt(2)
    val x = from.left + from.width / 2f
    val down = SystemClock.uptimeMillis()
    // Every event shares one down time, so the list sees a single gesture at one x, the dragged
    // cell's centre.
    fun touch(action: Int, y: Float) = list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0))
    touch(MotionEvent.ACTION_DOWN, from.top + from.height / 2f)
    idle(1)
    // Moving to the target's bottom edge carries the dragged cell past the target's middle, over
    // the whole target.
    repeat(3) { touch(MotionEvent.ACTION_MOVE, to.bottom.toFloat()) }
    touch(MotionEvent.ACTION_UP, to.bottom.toFloat())
    // photo_u2 must appear and come before photo_u1. With u2 at 40 and u1 at 80, 40 lies in 0
    // until 80. A missing u2 gives -1, which lies outside the range.
    waitFor { TestServer.server.userJson(me.id).let { it.indexOf("photo_u2") in 0 until it.indexOf("photo_u1") } }

    val saved = TestServer.server.userJson(me.id)
    assertTrue(saved, saved.indexOf("photo_u2") in 0 until saved.indexOf("photo_u1"))
    assertNull(shadowOf(edit).nextStartedActivity)
    // The drag must not have been taken as a tap on a cell, which would start a picker or ask for
    // a permission.
    assertNull(shadowOf(edit).lastRequestedPermission)
  }

  @Test
  fun residenceFollowsTheLocationThenTakesADistrict() {
    locatedInHangzhou()
    val me = logIn("13800000029") // a new user: moving a recommended one would reorder Meet's cards
    val city = hub(CurrentCityFragment::class.java)
    waitFor { city.texts().contains("当前位置：杭州市") }
    assertTrue(city.texts().toString(), city.texts().contains("当前位置：杭州市"))
    city.findViewById<View>(R.id.layButton).performClick()
    idle(1)
    val next = shadowOf(city).nextStartedActivity
    assertEquals(ResidenceEditFragment::class.java, next.getSerializableExtra("FRAGMENT_HUB"))

    // Passes the Address carried by the city screen's intent into the district editor, as the real
    // navigation would.
    val districts = hub(ResidenceEditFragment::class.java, bundleOf("data" to next.getSerializableExtra("data") as Address))
    // single() requires exactly one list on this screen.
    val list = districts.window.decorView.findViewsOfType<RecyclerView>().single()
    list.clickRow("滨江区")
    waitFor { districts.isFinishing }
    assertEquals(Activity.RESULT_OK, shadowOf(districts).resultCode)
    assertEquals("现居地更新成功", latestToast())
    assertTrue(TestServer.server.userJson(me.id).contains("滨江区"))
  }

  @Test
  fun hometownIsAProvinceThenACity() {
    logIn("13800000001")
    val picker = hub(LocationPickerFragment::class.java)
    val pager = picker.findViewById<ViewPager>(R.id.viewpager)
    // Picks the list whose pager child, found by ancestorPage, is the pager's i-th child.
    fun page(i: Int) = picker.window.decorView.findViewsOfType<RecyclerView>().first { ancestorPage(it, pager) == pager.getChildAt(i) }
    page(0).clickRow("浙江省")
    waitFor { pager.currentItem == 1 }
    page(1).clickRow("宁波市")
    // A city tap finishes the picker at once, so no wait is needed before reading its result.
    assertTrue(picker.isFinishing)
    assertEquals("宁波市", (shadowOf(picker).resultIntent.getSerializableExtra("data") as Location).name)
  }

  @Test
  fun theLetterBarJumpsToTheFirstPlaceStartingWithTheLetter() {
    logIn("13800000001")
    val picker = hub(LocationPickerFragment::class.java)
    val pager = picker.findViewById<ViewPager>(R.id.viewpager)
    val list = picker.window.decorView.findViewsOfType<RecyclerView>().first { ancestorPage(it, pager) == pager.getChildAt(0) }
    waitFor { list.adapter!!.itemCount > 0 }
    // With one row of room, the first visible row is exactly the row the bar scrolled to.
    list.layoutParams = list.layoutParams.apply { height = 1 } // room for one row, as on a short screen
    idle()

    val bar = picker.window.decorView.findViewsOfType<LetterLocationBar>().first { ancestorPage(it, pager) == pager.getChildAt(0) }
    // A touch on a letter where it is drawn, then a move to the last letter near the bottom.
    fun touch(letter: String, action: Int): String {
      // The letters start half the bar's width below its top, one rowHeight each. With width 20,
      // rowHeight 30 and index 2, y is 10 + 75 = 85, the middle of the third letter.
      val y = bar.width / 2f + bar.rowHeight * (bar.letters.indexOf(letter) + 0.5f)
      bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, bar.width / 2f, y, 0))
      idle()
      // Reads the name of the first visible row after the touch has scrolled the list.
      return (list.adapter as HometownAdapter).items[(list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()].name
    }
    assertEquals("广东省", touch("G", MotionEvent.ACTION_DOWN))
    // A move while still pressed must scroll again, to the new letter's first place.
    assertEquals("浙江省", touch("Z", MotionEvent.ACTION_MOVE))
  }

  @Test
  fun schoolSearchFindsAndReturnsASchool() {
    logIn("13800000002")
    val search = hub(SchoolSearchFragment::class.java)
    search.findViewById<SearchView>(R.id.searchView).setQuery("浙江", false)
    idle(1)
    val list = search.findViewById<RecyclerView>(R.id.recyclerView)
    list.clickRow("浙江大学")
    assertTrue(search.isFinishing)
    assertEquals("浙江大学", shadowOf(search).resultIntent.getStringExtra("data"))

    // clearing the query clears the list without asking the server, and drops a search still on its way
    val again = hub(SchoolSearchFragment::class.java)
    val schools = again.findViewById<RecyclerView>(R.id.recyclerView).adapter!!
    again.findViewById<SearchView>(R.id.searchView).setQuery("北京", false)
    idle(1)
    waitFor { schools.itemCount == 3 }
    // The next school search is held on the server. The query sent below stays unanswered until
    // release.
    TestServer.server.holdNext("/info/schools")
    again.findViewById<SearchView>(R.id.searchView).setQuery("大学", false)
    idle(1)
    waitFor { TestServer.server.holding() }
    again.findViewById<SearchView>(R.id.searchView).setQuery("", false)
    idle(1)
    TestServer.server.release()
    waitFor { schools.itemCount > 0 }
    // The held answer arrives after the query was cleared. The wait runs out with the list still
    // empty, and the assertion checks it.
    assertEquals(0, schools.itemCount)
  }

  @Test
  fun industryIsAFieldThenItsBranch() {
    logIn("13800000003")
    // Opens a new picker for each call and clicks one name on each page in turn. It returns the
    // int the picker sends back as "data".
    fun pick(vararg names: String): Int {
      val picker = hub(IndustrySelectFragment::class.java)
      val pager = picker.findViewById<ViewPager>(R.id.viewpager)
      val lists = { picker.window.decorView.findViewsOfType<RecyclerView>() }
      waitFor { lists().isNotEmpty() }
      names.forEachIndexed { i, name -> lists().first { ancestorPage(it, pager) == pager.getChildAt(i) }.clickRow(name) }
      assertTrue(picker.isFinishing)
      return shadowOf(picker).resultIntent.extras!!.getInt("data")
    }
    assertEquals(202, pick("金融", "证券"))
    // a branch name that another field has too, and a field without branches
    assertEquals(104, pick("互联网", "其他"))
    // A field without branches finishes on its first click.
    assertEquals(5, pick("自由职业"))
  }

  @Test
  fun theFieldEditorAndTheHometownPickerKeepTheirStateWhenRecreated() {
    logIn("13800000001")
    val app = RuntimeEnvironment.getApplication()
    // Creates the hub, then recreates it before reading its first fragment's view, so every check
    // runs on restored state.
    fun recreated(clazz: Class<out Fragment>, args: Bundle? = null) =
      Robolectric.buildActivity(FragHubActivity::class.java, Navigator.buildFragmentIntent(app, clazz, args)).setup().recreate().get()
        .supportFragmentManager.fragments.first().also { idle(1) }.requireView()

    val height = recreated(EditProfileFieldFragment::class.java, bundleOf("data" to "170cm", "type" to EditProfileFieldFragment.HEIGHT))
    // The height hint must survive recreation.
    assertEquals("请输入身高(cm)", height.findViewById<TextView>(R.id.tvHint).text.toString())

    val picker = recreated(LocationPickerFragment::class.java)
    val pager = picker.findViewById<ViewPager>(R.id.viewpager)
    picker.findViewsOfType<RecyclerView>().first { ancestorPage(it, pager) == pager.getChildAt(0) }.clickRow("浙江省")
    // The recreated picker still moves to its second page on a province tap.
    assertEquals(1, pager.currentItem)
  }

  @Test
  fun envDebugShowsTheUserAndAsksBeforeSwitching() {
    val me = logIn("13800000004")
    val debug = hub(EnvDebugFragment::class.java)
    // The debug page lists the logged-in user's id.
    assertTrue(debug.texts().toString(), debug.texts().containsAll(listOf("测试一下", "userId: ${me.id}")))
    debug.findViewById<View>(R.id.btnChangeHost).performClick()
    idle()
    assertTrue(visibleTexts(ShadowAlertDialog.getLatestAlertDialog().window!!.decorView).contains("需要更改环境吗？"))
  }

  /**
   * Climbs from v until it reaches the view directly under the pager, which is that page's root.
   * Returns null when v is not inside the pager.
   */
  private fun ancestorPage(v: View, pager: ViewPager): View? {
    var cur: View? = v
    while (cur != null && cur.parent !== pager) cur = cur.parent as? View
    return cur
  }

  /**
   * Depth-first, parent before children, and includes v itself.
   */
  private fun allViews(v: View): List<View> =
    listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { allViews(g.getChildAt(it)) } } ?: emptyList())

  /**
   * Keeps the views of type T in the same depth-first order. Callers' first therefore takes the
   * earliest match in the tree.
   */
  private inline fun <reified T : View> View.findViewsOfType(): List<T> = allViews(this).filterIsInstance<T>()
}
