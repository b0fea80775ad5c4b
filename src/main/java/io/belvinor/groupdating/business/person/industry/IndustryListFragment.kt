/*
 * One page of the industry picker: a list whose row clicks go to the owning Step's selectIndustry,
 * while the owner fills adapter.data directly.
 */
package io.belvinor.groupdating.business.person.industry

import app.core.ui.business.person.step.Step
import io.belvinor.groupdating.R
import io.belvinor.groupdating.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_industry_list.*

class IndustryListFragment(
    private val step: Step<String>
) : BaseFragment() {
    // Created with the fragment, so the owner can fill it before onInitView attaches it.
    val adapter = IndustryAdapter {
        step.selectIndustry(it)
    }

    override fun getLayoutId(): Int =
        R.layout.fragment_industry_list

    override fun onInitView() {
        recyclerView.adapter = adapter
    }
}
