/*
 * Lets the user pick an industry in two steps inside a pager: the first page lists top-level
 * industries loaded from the server, and the second lists the children of the one picked. Both
 * pages are IndustryListFragment instances that send row clicks back to selectIndustry.
 * selectIndustry either fills the next page and moves to it, or ends the host activity with the
 * chosen ID under "data". The loaded industries and parentIndustry are state shared between the
 * load callback and selection, so selection only finds matches once the load has filled the list.
 */
package io.belvinor.groupdating.business.person.industry

import android.app.Activity
import android.content.Intent
import app.core.data.api.Api
import app.core.ui.business.person.step.Step
import com.ralrero.lorbevan.proto.PageName
import belvinor.android.data.bean.Industry
import belvinor.android.data.response.IndustryResponse
import io.belvinor.groupdating.R
import io.belvinor.groupdating.base.ToolbarFragment
import io.belvinor.groupdating.simple.SimpleFragmentAdapter
import kotlinx.android.synthetic.main.fragment_industry.*
import lib.common.android.ktx.bindLifecycle
import lib.common.android.ktx.replaceWith
import java.util.ArrayList

class EditIndustryFragment : ToolbarFragment(R.layout.fragment_industry),
    Step<String> {
    private val pagerAdapter: SimpleFragmentAdapter by lazy {
        SimpleFragmentAdapter(childFragmentManager)
    }
    private val industries: ArrayList<Industry> = arrayListOf()
    /**
     * isLastIndex compares against this, so the pager never moves past the page at index pageCount
     * - 1.
     */
    private val pageCount = 2
    // The industry picked on the first page, whose sub-industries the last page lists.
    private var parentIndustry: Industry? = null

    override fun getParentPageName(): PageName =
        PageName.EDIT_INDUSTRY

    override fun onInitView() {
        super.onInitView()
        // With scrolling off, pages change only where this code sets currentItem, in
        // selectIndustry and isSwipeBackEnabled.
        viewpager.setCanScroll(false)
        // Pages are created before the adapter is attached, and each gets this fragment as its
        // Step.
        for (i in 0 until pageCount) {
            pagerAdapter.fragments.add(
                IndustryListFragment(
                    this
                )
            )
        }
        viewpager.adapter = pagerAdapter

        // Results are appended to industries, which selectIndustry searches by name and takes the
        // first match.
        Api.request("/info/industries", IndustryResponse::class).observe()
            .bindLoading()
            .bindLifecycle(this)
            .subscribe { result ->
                this.industries.addAll(result.items)
                // Index 0 is the page of top-level industries. Its adapter exists from
                // construction, so it can be filled even before that page's view is created.
                val firstPage =
                    pagerAdapter.getItem(0) as IndustryListFragment
                val names = result.items.map { it.name }
                val firstAdapter = firstPage.adapter
                firstAdapter.data.replaceWith(names)
                firstAdapter.notifyDataSetChanged()
            }
    }

    override fun selectIndustry(content: String) {
        // Only top-level industries are searched. On the last page the content is a child name, so
        // the last-page branch below settles the ID.
        val industry = industries.find { it.name == content }
        val subIndustries = industry?.children
        // 下一个 page
        val nextPageIndex = viewpager.currentItem + 1
        // 最后一个 page
        val isLastIndex = viewpager.currentItem == pageCount - 1

        // Selection ends on a leaf or on the last page. A leaf on the first page is a top-level
        // industry and gives its own ID; on the last page the ID is searched among the
        // sub-industries of the parent picked before.
        if (subIndustries.isNullOrEmpty() || isLastIndex) {
            // For example, a top-level leaf with id 5 picked on page 0 gives 5. On page 1 the ID
            // starts null and takes the id of the parent's child with that name; if no child has
            // that name, it stays null.
            var selectedID: Int? = if (isLastIndex) null else industry?.id
            parentIndustry?.takeIf { isLastIndex }?.let {
                it.children.find { sub -> sub.name == content }?.let { sub ->
                    selectedID = sub.id
                }
            }
            with(requireActivity()) {
                setResult(Activity.RESULT_OK, Intent().putExtra("data", selectedID))
                finish()
            }
            return
        }

        // Kept for the last-page branch, which looks up the next pick among this industry's
        // children.
        parentIndustry = industry
        (pagerAdapter.fragments.getOrNull(nextPageIndex) as? IndustryListFragment)
            ?.let { fragment ->
                val list: List<String> = subIndustries.map { it.name }
                val nextAdapter = fragment.adapter
                nextAdapter.data.replaceWith(list)
                nextAdapter.notifyDataSetChanged()
            }
        // Advances only after the next page's data is set.
        viewpager.currentItem = nextPageIndex
    }

    // Steps back one page; true when the back action was handled here
    override fun isSwipeBackEnabled(): Boolean {
        // From page 1 this returns to page 0. parentIndustry is left as is until the next pick
        // overwrites it.
        val currentIndex = viewpager.currentItem
        if (currentIndex != 0) {
            viewpager.currentItem = currentIndex - 1
            return true
        }

        return false
    }

    override fun getTitleText() = "选择行业"
}
