package io.belvinor.groupdating.business

import android.view.View
import app.base.BaseViewFragment
import app.ext.setImmersive
import com.imxie.exvpbs.ViewPagerBottomSheetBehavior
import io.belvinor.groupdating.R
import io.belvinor.groupdating.base.BaseActivity

/**
 * The main screen: the front page (recommended people) in a sheet over the bottom page (matches
 * and groups). Collapsing the sheet uncovers the bottom page; the sheet slide fades the front
 * page, the logo and the profile button. Extras: `urlString`, a link to open, and `index`, the
 * bottom page tab to show.
 */
class MainActivity : BaseActivity() {

  lateinit var frontPagePresenter: BaseViewFragment
  lateinit var bottomPagePresenter: BaseViewFragment

  private lateinit var behavior: ViewPagerBottomSheetBehavior<View>

  override fun getLayoutId() = R.layout.activity_main

  override fun initView() {
    setImmersive()
    behavior = ViewPagerBottomSheetBehavior.from(findViewById(R.id.laySheet))
    behavior.state = ViewPagerBottomSheetBehavior.STATE_EXPANDED
  }

  /** Collapses the sheet when it is expanded, expands it otherwise. */
  fun toggleBottomSheet() {
    behavior.state = if (behavior.state == ViewPagerBottomSheetBehavior.STATE_EXPANDED) {
      ViewPagerBottomSheetBehavior.STATE_COLLAPSED
    } else {
      ViewPagerBottomSheetBehavior.STATE_EXPANDED
    }
  }
}
