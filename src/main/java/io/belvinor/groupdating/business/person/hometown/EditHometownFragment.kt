/*
 * Runs a two-page picker in a view pager. Page 0 lists the provinces loaded when the view is set
 * up. Choosing an entry either loads that province's cities into the next page and moves forward,
 * or, on the last page, returns the entry to the calling activity. Both list pages are given this
 * fragment as their step callback.
 */
package io.belvinor.groupdating.business.person.hometown

import android.app.Activity
import android.content.Intent
import app.main.client.page.person.hometown.HometownListConsumer
import app.main.client.page.person.hometown.LocationCallback
import app.main.network.api.ApiRequests
import com.ralrero.lorbevan.proto.PageName
import common.kit.android.ext.bindLifecycle
import common.kit.android.ext.replaceContents
import belvinor.android.data.bean.Location
import belvinor.android.data.response.CityResponse
import belvinor.android.data.response.ProvinceResponse
import io.belvinor.groupdating.R
import io.belvinor.groupdating.base.ToolbarFragment
import io.belvinor.groupdating.simple.SimpleFragmentAdapter
import kotlinx.android.synthetic.main.fragment_edit_hometown.*

class EditHometownFragment: ToolbarFragment(R.layout.fragment_edit_hometown), LocationCallback<Location> {

    override fun getParentPageName() = PageName.EDIT_HOMETOWN

    override val titleText: String = "选择地理位置"

    private val adapter: SimpleFragmentAdapter by lazy { SimpleFragmentAdapter(childFragmentManager) }

    // This is not a pure query. When past page 0 it moves the pager back one page and returns
    // true. On page 0 it returns false and leaves the pager alone.
    override fun isSwipeBackEnabled(): Boolean {
        val position = viewpager.currentItem
        return if (position != 0) {
            viewpager.currentItem = position - 1
            true
        } else {
            false
        }
    }

    override fun onInitView() {
        super.onInitView()

        viewpager.setCanScroll(false)

        // Two pages: provinces at index 0 and cities at index 1. A selection on page 1 finds no
        // next page and finishes with the result. Pages that the system re-created are kept.
        repeat(2) {
            // A child fragment at the same index is reused only if it is a HometownListFragment;
            // otherwise a new page is built with this fragment as its callback.
            val fragment = childFragmentManager.fragments.getOrNull(it) as? HometownListFragment ?: HometownListFragment(this)
            adapter.fragments.add(fragment)
        }
        viewpager.adapter = adapter

        val request = ApiRequests.request("/info/location/provinces", ProvinceResponse::class)
        request.param("hasSupportedCities", false)
        request.call().map { it.data }.bindLoading().bindLifecycle(this).subscribe {
            val first = adapter.getItem(0) as HometownListFragment
            // Page 0's list is replaced wholesale and the whole adapter refreshed, since items is
            // a plain list that sends no change notifications.
            first.adapter.items.replaceContents(it)
            first.adapter.notifyDataSetChanged()
        }
    }

    // Loads the next step's list for the chosen entry, or returns the entry when no step is left.
    override fun onSelect(content: Location) {
        val position = viewpager.currentItem
        val last = adapter.fragments.getOrNull(position + 1) as? HometownListFragment
        if (last != null) {
            val name = content.name
            val request = ApiRequests.request("/info/location/cities", CityResponse::class)
            request.query.params.put("province", name)
            request.call().map { it.data }
                    .bindLifecycle(this)
                    .subscribe(HometownListConsumer(last))
            // The pager moves forward at once, before the city request returns.
            viewpager.currentItem = position + 1
        } else {
            requireActivity().setResult(Activity.RESULT_OK, Intent().putExtra("data", content))
            requireActivity().finish()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
