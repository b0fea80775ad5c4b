/*
 * Shows a list of names in a RecyclerView and passes each tapped name to the step callback given
 * at construction, while the owner fills the list through the public adapter.
 */
package app.industry.select

import androidx.recyclerview.widget.RecyclerView
import app.base.BaseViewFragment
import app.location.picker.StepCallback
import io.belvinor.groupdating.R

class IndustryNameFragment(private val step: StepCallback<String>) : BaseViewFragment() {
    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun getLayoutRes() = R.layout.frag_industry_name
    /**
     * Each click on a row ends the step with that row's name.
     */
    val adapter = NameListAdapter { industry -> step.onStepResult(industry) }

    override fun setupViews() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

}
