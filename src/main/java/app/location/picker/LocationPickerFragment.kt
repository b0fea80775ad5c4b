/*
 * Picks a hometown in two steps inside a pager that cannot be swiped: provinces on the first page,
 * then the chosen province's cities on the second. Both pages are HometownListFragments that
 * report picks back through onStepResult. A province pick loads its cities and moves forward. A
 * pick on the last page is returned to the calling activity under "data", which then finishes.
 * Back goes to the previous page, or closes the screen from the first.
 */
package app.location.picker

import android.app.Activity
import android.content.Intent
import app.base.ToolbarFragment
import io.belvinor.groupdating.simple.SimpleFragmentAdapter as ViewPagerAdapter
import io.belvinor.groupdating.business.person.hometown.HometownListFragment
import app.ext.bindLifecycle
import app.ext.replaceAll
import app.http.Http
import app.media.upload.CityListMapper
import app.media.upload.ProvinceListMapper
import com.ralrero.lorbevan.proto.PageName
import belvinor.android.data.bean.Location
import belvinor.android.data.response.CityResponse
import belvinor.android.data.response.ProvinceResponse
import io.belvinor.groupdating.R
import io.belvinor.groupdating.widget.RgViewPager

class LocationPickerFragment : ToolbarFragment(R.layout.fragment_location_picker), StepCallback<Location> {

  // A picked province loads its cities into the next page; a pick on the last page is returned
  override fun onStepResult(content: Location) {
    // The branch depends on whether a next page exists. From page 0 there is page 1 to fill. From
    // page 1, getOrNull(2) is null, so the pick is returned.
    val currentItem = requireView().findViewById<RgViewPager>(R.id.viewpager).currentItem
    (pagerAdapter.fragments.getOrNull(currentItem + 1) as? HometownListFragment)?.run {
      val province = content.name
      // The picked province's name is the query for its cities.
      val request = Http.get("/info/location/cities", CityResponse::class)
      request.addParam("province", province)
      request.toObservable().map(CityListMapper)
        .bindLifecycle(this@LocationPickerFragment)
        .subscribe(CityListCallback<ArrayList<Location>>(this))
      // The page changes without waiting for the request; the city list fills in when the response
      // emits.
      this@LocationPickerFragment.requireView().findViewById<RgViewPager>(R.id.viewpager).currentItem =
              currentItem + 1
    } ?: requireActivity().run {
        setResult(Activity.RESULT_OK, Intent().putExtra("data", content))
        finish()
    }
  }

  override fun getCurrentPageName(): PageName = PageName.EDIT_HOMETOWN

  override fun onBackPressed(): () -> Unit {
    return {
      // Read at press time, so it is the page shown at that moment.
      val currentItem = requireView().findViewById<RgViewPager>(R.id.viewpager).currentItem
      if (currentItem != 0) {
        requireView().findViewById<RgViewPager>(R.id.viewpager).currentItem = currentItem - 1
      } else closeActivity()
    }
  }

  /**
   * Lazy, so it is created with the child fragment manager on first use in setupViews.
   */
  private val pagerAdapter by lazy {
    ViewPagerAdapter(childFragmentManager)
  }

  override fun getToolbarTitle(): String = "选择地理位置"


  override fun setupViews() {
    super.setupViews()
    // With swiping off, only onStepResult and back presses change the page.
    requireView().findViewById<RgViewPager>(R.id.viewpager).canScroll = false
    // Exactly two pages: provinces, then cities. Pages that the system re-created are kept.
    repeat(2) {
      // New pages get this fragment as the receiver of their picks.
      pagerAdapter.fragments.add(childFragmentManager.fragments.getOrNull(it) as? HometownListFragment ?: HometownListFragment(this))
    }
    requireView().findViewById<RgViewPager>(R.id.viewpager).adapter = pagerAdapter

    val request = Http.get("/info/location/provinces", ProvinceResponse::class)
    request.addParam("hasSupportedCities", false)
    request.toObservable().map(ProvinceListMapper).withLoading()
      .bindLifecycle(this)
      .subscribe {
        (pagerAdapter.getItem(0) as HometownListFragment).adapter.run {
          items.replaceAll(it)
          notifyDataSetChanged()
        }
      }
  }
}
