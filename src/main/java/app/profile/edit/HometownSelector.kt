/*
 * Handles a tap on the hometown row: calls toggleItemFlag with 16 and that row, opens
 * LocationPickerFragment for a result, and passes the returned Bundle to HometownConsumer, which
 * updates the user.
 */
package app.profile.edit

import app.lorbevan.Navigator
import app.location.picker.LocationPickerFragment
import io.reactivex.functions.Consumer
import app.transfer.TransferResultHelper
import app.ext.bindLifecycle
import io.belvinor.groupdating.R
import io.belvinor.groupdating.widget.ProfileItemLayout

class HometownSelector(val fragment: EditProfileFragment) : Consumer<Any> {
    override fun accept(it: Any) {
        val layHome = fragment.requireView().findViewById<ProfileItemLayout>(R.id.layHome)
        EditProfileFragment.toggleItemFlag(fragment, 16, layHome)

        val result = TransferResultHelper(fragment.requireActivity())
                .requestResult(
                        Navigator.buildFragmentIntent(fragment.requireActivity(), LocationPickerFragment::class.java)
                )
        // The subscription goes through bindLifecycle with the fragment, and HometownConsumer
        // reaches that fragment through this selector.
        result.toObservable().bindLifecycle(fragment)
                .subscribe(HometownConsumer(this))
    }

}
