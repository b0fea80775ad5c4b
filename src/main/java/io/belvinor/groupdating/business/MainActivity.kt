/*
 * Builds the two-layer main screen and answers page-name queries from whichever layer is on show.
 * The presenters and the sheet behavior are lateinit and are set in initView, so the @Subscribe
 * handlers and toggleBottomSheet need initView to have run. Otherwise they throw
 * UninitializedPropertyAccessException. Bus events move the sheet or select the group tab, and a
 * badge event reads DotManager again.
 */
package io.belvinor.groupdating.business

import android.net.Uri
import android.view.View
import android.widget.TextView
import app.base.BaseViewFragment
import app.event.ButtonClickEvent
import app.event.PayEvent
import app.event.RefreshBadgeEvent
import app.ext.setImmersive
import app.group.dialog.DotManager
import app.launch.SheetSlideListener
import app.lorbevan.Navigator
import app.meet.card.MeetFragment
import app.meet.pager.MeetTabsFragment
import app.profile.edit.PersonalFragment
import app.update.Updater
import app.uri.model.UriRequest
import app.util.GradientFactory
import com.imxie.exvpbs.ViewPagerBottomSheetBehavior
import com.ralrero.lorbevan.proto.PageName
import io.belvinor.android.router.core.Router
import io.belvinor.groupdating.R
import io.belvinor.groupdating.base.BaseActivity
import org.greenrobot.eventbus.Subscribe
import router.handler.ResponseCallback

/**
 * The main screen: the front page (recommended people) in a sheet over the bottom page (matches
 * and groups). Collapsing the sheet uncovers the bottom page; the sheet slide fades the front
 * page, the logo and the profile button. Extras: `urlString`, a link to open, and `index`, the
 * bottom page tab to show.
 */
class MainActivity : BaseActivity() {

  /**
   * Set only in initView; reading either one earlier throws.
   */
  lateinit var frontPagePresenter: BaseViewFragment
  lateinit var bottomPagePresenter: BaseViewFragment

  lateinit var sheetBehavior: ViewPagerBottomSheetBehavior<View>

  /** True while the sheet is collapsed and the bottom page is the one on show. */
  var isBottomPageShown = false

  override fun getLayoutId() = R.layout.activity_main

  override fun needsEventBus() = true

  /**
   * Asks whichever presenter is on show. For example, with the sheet collapsed and
   * isBottomPageShown true, the tabs fragment answers.
   */
  override fun getCurrentPageName(): PageName? =
    (if (isBottomPageShown) bottomPagePresenter else frontPagePresenter).getCurrentPageName()

  override fun getSourcePageName(): PageName? =
    (if (isBottomPageShown) bottomPagePresenter else frontPagePresenter).getSourcePageName()

  override fun initView() {
    setImmersive()
    frontPagePresenter = MeetFragment()
    // Kept as its concrete type so the tab wiring below needs no casts.
    val tabs = MeetTabsFragment()
    bottomPagePresenter = tabs
    supportFragmentManager.beginTransaction()
      .replace(R.id.layFrontPage, frontPagePresenter)
      .replace(R.id.layBottomPage, bottomPagePresenter)
      .commit()

    sheetBehavior = ViewPagerBottomSheetBehavior.from(findViewById(R.id.laySheet))
    sheetBehavior.setBottomSheetCallback(SheetSlideListener(this))
    // Starts expanded, so the front page is the one on show at first.
    sheetBehavior.state = ViewPagerBottomSheetBehavior.STATE_EXPANDED

    // The bottom page's switch: 匹配 and 群组, the one on show marked.
    val pageLabels = listOf<TextView>(findViewById(R.id.tvPageMatch), findViewById(R.id.tvPageGroups))
    // The label whose index equals the page is selected and every other one is cleared; page 1,
    // for example, selects only the second label.
    tabs.onPageSelected = { page -> pageLabels.forEachIndexed { index, label -> label.isSelected = index == page } }
    pageLabels.forEachIndexed { index, label -> label.setOnClickListener { tabs.selectPage(index) } }
    // Called once by hand so the first label starts selected before any page change.
    tabs.onPageSelected(0)

    findViewById<View>(R.id.ivMainMe).setOnClickListener { Navigator.openFragment(this, PersonalFragment::class.java) }
    findViewById<View>(R.id.ivMainMeDot).background = GradientFactory.createOvalDrawable()
    // Runs the badge handler once, so the dot is right before any event arrives.
    onEvent(RefreshBadgeEvent())
    Updater.checkUpdate(false)

    // A missing or non-numeric extra is ignored. For example, "1" selects tab 1 and collapses the
    // sheet, while "x" does nothing.
    intent.getStringExtra("index")?.toIntOrNull()?.let {
      tabs.selectPage(it)
      // Collapsed once laid out, so the sheet slides and SheetSlideListener gives the collapsed look.
      findViewById<View>(R.id.laySheet).post { sheetBehavior.state = ViewPagerBottomSheetBehavior.STATE_COLLAPSED }
    }
    // A link (from a push or another app) is opened through the deep-link router.
    intent.getStringExtra("urlString")?.takeIf { it.isNotEmpty() }?.let {
      // takeIf skips empty strings, so only a non-empty link reaches the router, with this
      // activity as the request's context.
      val request = UriRequest(this, Uri.parse(it))
      Router.instance.navigate(request, ResponseCallback(null, request))
    }
  }

  /** The empty match list's button goes back to the recommended people. */
  @Subscribe
  fun onEvent(event: ButtonClickEvent) {
    sheetBehavior.state = ViewPagerBottomSheetBehavior.STATE_EXPANDED
  }

  /** A group was started from an invite: the group tab shows it. */
  @Subscribe
  fun onEvent(event: PayEvent) {
    // The cast holds because initView always assigns a MeetTabsFragment here.
    val tabs = bottomPagePresenter as MeetTabsFragment
    tabs.selectPage(1)
    // The group page's onInit is called directly after selecting it, so it runs even when that
    // page was already selected.
    tabs.pages[1].onInit()
    sheetBehavior.state = ViewPagerBottomSheetBehavior.STATE_COLLAPSED
  }

  /** The profile button shows a dot while there is something new (also on DotRefreshEvent, its alias). */
  @Subscribe
  fun onEvent(event: RefreshBadgeEvent) {
    // GONE rather than INVISIBLE, so the hidden dot takes no layout space.
    findViewById<View>(R.id.ivMainMeDot).visibility = if (DotManager.hasAnyDot()) View.VISIBLE else View.GONE
  }

  /** Collapses the sheet when it is expanded, expands it otherwise. */
  fun toggleBottomSheet() {
    // Any state other than expanded, such as collapsed or mid-drag, leads to expanded.
    sheetBehavior.state = if (sheetBehavior.state == ViewPagerBottomSheetBehavior.STATE_EXPANDED) {
      ViewPagerBottomSheetBehavior.STATE_COLLAPSED
    } else {
      ViewPagerBottomSheetBehavior.STATE_EXPANDED
    }
  }
}
