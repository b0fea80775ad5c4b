/*
 * Picks an industry in two steps: page one lists the top-level industries loaded from the server,
 * and page two lists the children of the one picked there. Both pages are IndustryNameFragments
 * that report back to onStepResult. If the picked industry has children, onStepResult fills the
 * next page and moves to it. Otherwise it returns the picked id to the calling activity under the
 * "data" extra with RESULT_OK and finishes that activity. Back steps one page back, or closes the
 * activity from the first page.
 */
package app.industry.select

import android.app.Activity
import android.content.Intent
import io.belvinor.groupdating.simple.SimpleFragmentAdapter as ViewPagerAdapter
import app.base.ToolbarFragment
import app.ext.bindLifecycle
import app.ext.replaceAll
import app.http.Http
import app.location.picker.StepCallback
import com.ralrero.lorbevan.proto.PageName
import belvinor.android.data.bean.Industry
import belvinor.android.data.response.IndustryResponse
import io.belvinor.groupdating.R
import kotlinx.android.synthetic.main.frag_industry_select.*

class IndustrySelectFragment : ToolbarFragment(R.layout.frag_industry_select), StepCallback<String> {

    // Built on first access in setupViews rather than at construction.
    private val pagerAdapterLazy = lazy { ViewPagerAdapter(childFragmentManager) }
    val pagerAdapter get() = pagerAdapterLazy.value

    // Top-level industries from the response, used to look up picks by name.
    private val industries = ArrayList<Industry>()

    // The industry picked on the first page, whose children the last page lists.
    private var parentIndustry: Industry? = null

    // Pages are indexed 0 and 1, so index 1 is the last page.
    private val pageCount = 2
    override fun onStepResult(content: String) {
        // This only searches the top-level list, so a pick on page two normally yields null here
        // and takes the else branch.
        val industry = industries.find { it.name == content }
        val subIndustry = industry?.children
        val newCurrent = viewpager.currentItem + 1
        // Example: on page 0, newCurrent is 1 and onLastPage is false; on page 1, onLastPage is
        // true.
        val onLastPage = viewpager.currentItem == pageCount - 1

        if (!subIndustry.isNullOrEmpty() && !onLastPage) {
            parentIndustry = industry
            (pagerAdapter.fragments.getOrNull(newCurrent) as? IndustryNameFragment)?.adapter?.run {
                items.replaceAll(subIndustry.map { it.name })
                notifyDataSetChanged()
            }
            viewpager.currentItem = newCurrent
        } else {
            // On the last page the pick is a child of the parent picked before it; on the first
            // page it is a top-level industry without children.
            val id = (if (onLastPage) parentIndustry?.children.orEmpty() else industries).find { it.name == content }?.id
            requireActivity().run {
                // The cast selects the Serializable overload of putExtra, so an unmatched pick is
                // stored as a null extra.
                setResult(Activity.RESULT_OK, Intent().putExtra("data", id as java.io.Serializable?))
                finish()
            }
        }
    }

    override fun onBackPressed(): (() -> Unit)? = {
        val cur = viewpager.currentItem
        if (cur != 0) {
            viewpager.currentItem = cur - 1
        } else {
            closeActivity()
        }
    }

    override fun getToolbarTitle(): String = "选择行业"

    override fun getCurrentPageName() = PageName.EDIT_INDUSTRY

    override fun setupViews() {
        super.setupViews()

        viewpager.canScroll  = false

        // One page fragment per step, each reporting its picks back to this fragment.
        repeat(pageCount) {
            pagerAdapter.fragments += IndustryNameFragment(this)
        }
        viewpager.adapter = pagerAdapter

        //loadIndustries
        Http.buildCall("/info/industries", IndustryResponse::class).toObservable()
                .withLoading()
                .bindLifecycle(this)
                .subscribe { res-> 
                    industries += res.items
                    (pagerAdapter.getItem(0) as IndustryNameFragment).adapter.run {
                        // Only the names are shown, and children are read later from industries.
                        items.replaceAll(res.items.map { it.name })
                        notifyDataSetChanged()
                    }
                }
    }
}
