/*
 * Runs the app end to end against the stub server: splash, agreement, login, sign-up, activity
 * types, the main screen's cards, a match, a group, and the debug tools. `show` numbers each
 * screen, saves its picture and prints its visible texts. `follow` turns each activity a screen
 * asked the system to start into a real Robolectric activity, since nothing starts it otherwise.
 * Each stage needs the previous one's screen, and a `null` from `follow` ends the run early
 * without failing.
 */
package io.belvinor.groupdating

import android.app.Activity
import android.app.Dialog
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import app.meet.card.MeetFragment
import app.movement.MovementPickAdapter
import app.settings.store.UserStore
import io.belvinor.groupdating.business.MainActivity
import androidx.recyclerview.widget.RecyclerView
import com.yalantis.ucrop.UCrop
import java.io.File
import android.view.ViewGroup
import android.widget.EditText
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import io.belvinor.groupdating.simple.SimpleFragmentAdapter
import android.widget.TextView
import io.belvinor.groupdating.business.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import io.belvinor.android.sdk.watcher.core.notification.DebugQueryActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The start command (README): runs the app from its launcher against the API server
 * replacement, printing what each screen shows and saving a picture of it under target/screens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

  /**
   * Counts screens shown, so the saved pictures sort in the order they were seen.
   */
  private var shown = 0

  private fun show(name: String, root: View) {
    shown++
    val png = savePng(root, "%02d-%s".format(shown, name))
    println("== $name: ${visibleTexts(root)}  [$png]")
  }

  private fun show(activity: Activity) = show(activity.javaClass.simpleName, activity.window.decorView)

  private fun show(dialog: Dialog) = show(dialog.javaClass.simpleName, dialog.window!!.decorView)

  /**
   * Starts the activity the previous screen asked for, as the system would, once it asked; shows
   * it when [ready] (its answers from the server are in).
   */
  private fun follow(from: Activity, ready: (Activity) -> Boolean = { true }): Activity? {
    // Waits for the start request first, because it may come only after a server answer on another
    // thread.
    waitFor { shadowOf(from).peekNextStartedActivity() != null }
    val intent: Intent = shadowOf(from).nextStartedActivity ?: return null
    // The target class comes from the intent's component name, so any screen of the app can be
    // followed.
    val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
    return Robolectric.buildActivity(type, intent).setup().get().also { waitFor { ready(it) }; show(it) }
  }

  @Test
  fun run() {
    println("API server replacement at ${TestServer.prepare().url()}")
    val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    show(splash)
    // Runs the looper one second ahead, by which time the agreement dialog is showing.
    idle(1)
    val agreement = ShadowDialog.getLatestDialog()
    show(agreement)
    agreement.findViewById<TextView>(R.id.tvAgree).performClick()
    idle()
    // If no screen was asked for, the run stops here without failing.
    val login = follow(splash) ?: return
    login.findViewById<TextView>(R.id.tvLogin).performClick()
    idle()
    val steps = follow(login) ?: return
    signUp(steps)
    println("== device header at the server: ${TestServer.server.deviceProperties()}")
  }

  /** A new phone number through the sign-up steps, as a user types it. */
  private fun signUp(steps: Activity) {
    val pager = steps.findViewById<ViewPager>(R.id.viewpager)
    // Reads the pager's current item on every call, so each step acts on whatever page the
    // previous step moved to.
    fun page() = (pager.adapter as SimpleFragmentAdapter).fragments[pager.currentItem].requireView()
    fun step(name: String, answered: () -> Boolean = { true }, action: View.() -> Unit) {
      page().action()
      waitFor(answered)
      show("step-$name", steps.window.decorView)
    }
    // Builds a new 11-digit number from the clock. At 1700000012345 ms the remainder is 12345,
    // which gives `13900012345`.
    val phone = "139%08d".format(System.currentTimeMillis() % 100000000)
    step("phone", { pager.currentItem == 1 }) {
      findViewById<EditText>(R.id.etPhone).setText(phone)
      findViewById<View>(R.id.tvButton).performClick()
    }
    // The code field is a container, and its first child is the `EditText` that takes the code.
    step("code", { pager.currentItem == 2 }) { (findViewById<ViewGroup>(R.id.etCode).getChildAt(0) as EditText).setText(TestServer.server.lastSmsCode(phone)) }
    step("gender") { findViewById<View>(R.id.ivFemale).performClick() }
    step("name", { pager.currentItem == 4 }) {
      findViewById<EditText>(R.id.etName).setText("小雨")
      findViewById<View>(R.id.tvButton).performClick()
    }
    step("birthday") { findViewById<View>(R.id.tvFinish).performClick() }
    // The system picker hands back a photo (made here); the crop screen is the app's.
    val avatar = (pager.adapter as SimpleFragmentAdapter).fragments[pager.currentItem]
    val photo = File(steps.cacheDir, "picked.png").apply {
      outputStream().use { Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(255, 160, 60)) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
    avatar.onActivityResult(233, Activity.RESULT_OK,
      Intent().putParcelableArrayListExtra("extra_result_selection", arrayListOf(Uri.fromFile(photo))))
    // The avatar step has asked for the crop screen, so following `steps` opens it.
    val crop = follow(steps) ?: return
    // Passes the crop screen's result back to the fragment by hand.
    avatar.onActivityResult(UCrop.REQUEST_CROP, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
    step("avatar") { findViewById<View>(R.id.tvButton).performClick() }
    // Ready once the list holds more than one row, meaning the header plus at least one type from
    // the server.
    val movement = follow(steps) { it.findViewById<RecyclerView>(R.id.rv).childCount > 1 } ?: return
    val list = movement.findViewById<RecyclerView>(R.id.rv)
    // One type is picked at random on opening: pick the first that is not (row 0 is the header).
    val unpicked = (list.adapter as MovementPickAdapter).data.indexOfFirst { !it.hasPreferred }
    // The adapter index is offset by one for the header row. `?.` skips the tap if that row is not
    // laid out.
    list.getChildAt(unpicked + 1)?.performClick()
    idle()
    show(movement)
    movement.findViewById<View>(R.id.tvConfirm).performClick()
    idle()
    // Only a `MainActivity` can go on to `meet`. Any other screen ends the run here.
    val main = follow(movement) as? MainActivity ?: return
    meet(main)
  }

  /** The main screen once the user lets the app read where the phone is. */
  private fun meet(gate: MainActivity) {
    idle(2)
    show("MainActivity-location-gate", gate.window.decorView)
    // The location gate stays up until permission and a position exist. After that, a new
    // `MainActivity` is built to get past it.
    locatedInHangzhou()
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    idle(2)
    val meet = main.frontPagePresenter as MeetFragment
    waitFor { meet.users.isNotEmpty() }
    show("MainActivity-cards", main.window.decorView)
    // The person on the first card has already liked this user; liking back is a match.
    TestServer.server.like(meet.users[0].id, UserStore.currentUser.id, true)
    main.findViewById<View>(R.id.layLike).performClick()
    // The like starts a card animation. Two more seconds let it end and the match popup appear.
    waitFor { meet.animHelper.animator.isRunning }
    idle(2)
    val popup = ShadowDialog.getLatestDialog()
    show(popup)
    popup.findViewById<View>(R.id.tvGroup).performClick()
    idle()
    val pager = main.findViewById<ViewPager2>(R.id.viewpager)
    // Kept so the pass can be confirmed by the pager moving off this item.
    val before = pager.currentItem
    main.findViewById<View>(R.id.layDislike).performClick()
    waitFor { pager.currentItem != before }
    idle(2)
    show("MainActivity-after-pass", main.window.decorView)
    // Ready once the confirm button's text has the prefix the invite screen shows when its data is
    // in.
    val invite = follow(main) { it.findViewById<TextView>(R.id.tvConfirm).text.startsWith("确定组建") } ?: return
    // The match is invited to a group: the main screen lands on the group tab with the new group.
    invite.findViewById<View>(R.id.tvConfirm).performClick()
    idle()
    // A group of more than two: the app first tells how such a group works.
    ShadowDialog.getLatestDialog().takeIf { it.isShowing }?.let { show(it); it.findViewById<View>(R.id.tvButton).performClick() }
    // Done once some visible text ends with the group-name suffix, meaning the new group is on the
    // tab.
    waitFor { visibleTexts(main.window.decorView).any { it.endsWith("的局") } }
    show("MainActivity-group-tab", main.window.decorView)
    debugTools()
  }

  /** The debug notification (a debuggable build): its search over the requests made, and one's detail. */
  private fun debugTools() {
    val notification = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
      .allNotifications.last { shadowOf(it).contentTitle == "调试" }
    println("== debug notification: ${shadowOf(notification).contentText}")
    // The notification's content intent is turned back into the intent it wraps and run as the
    // query screen.
    val search = Robolectric.buildActivity(DebugQueryActivity::class.java, shadowOf(notification.contentIntent).savedIntent).setup().get()
    val list = search.findViewById<RecyclerView>(R.id.recyclerView)
    // The second argument submits the query, which starts the search.
    search.searchView!!.setQuery("loginOrSignUp", true)
    // Waits until the adapter has one match and that row is laid out, so it can be tapped.
    waitFor { list.adapter!!.itemCount == 1 && list.childCount == 1 }
    show(search)
    list.getChildAt(0).performClick()
    follow(search)
  }
}
