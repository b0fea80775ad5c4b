/*
 * Handles a tap on the industry row: calls toggleItemFlag with 4 and that row, opens
 * IndustrySelectFragment for a result, and passes the returned Bundle to IndustryIdConsumer.
 */
package app.profile.edit

import app.lorbevan.Navigator
import app.industry.select.IndustrySelectFragment
import io.reactivex.functions.Consumer
import app.transfer.TransferResultHelper
import app.ext.bindLifecycle
import io.belvinor.groupdating.R
import io.belvinor.groupdating.widget.ProfileItemLayout

class IndustrySelector(val fragment: EditProfileFragment) : Consumer<Any> {
    override fun accept(it: Any) {
        val layIndustry = fragment.requireView().findViewById<ProfileItemLayout>(R.id.layIndustry)
        EditProfileFragment.toggleItemFlag(fragment, 4, layIndustry)
        val result = TransferResultHelper(fragment.requireActivity())
                .requestResult(
                        Navigator.buildFragmentIntent(fragment.requireActivity(), IndustrySelectFragment::class.java)
                )
        // The subscription goes through bindLifecycle with the fragment, and IndustryIdConsumer
        // reaches that fragment through this selector to refresh it.
        result.toObservable().bindLifecycle(fragment)
                .subscribe(IndustryIdConsumer(this))
    }
}
