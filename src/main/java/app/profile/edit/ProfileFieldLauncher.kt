package app.profile.edit

import app.lorbevan.Navigator
import app.transfer.TransferResultHelper
import app.ext.bindLifecycle
import androidx.core.os.bundleOf
import io.belvinor.groupdating.widget.ProfileItemLayout

class ProfileFieldLauncher(private val fragment: EditProfileFragment) :
    Function2<ProfileItemLayout, Int, Unit> {
    /**
     *
     * @param layout ProfileItemLayout
     * @param type Int choose item for edit dialog
     */
    override fun invoke(layout: ProfileItemLayout, type: Int) {
        // Opens EditProfileFieldFragment with the row's current value as "data". type picks the edited
        // field: NAME, HEIGHT, BIO or JOB.
        val result = TransferResultHelper(fragment.requireActivity())
            .requestResult(
                Navigator.buildFragmentIntent(
                    fragment.requireActivity(), EditProfileFieldFragment::class.java,
                    bundleOf("data" to layout.getValue(), "type" to type)
                )
            )
        // map the returned bundle to its "data" string
        // Each returned Bundle becomes its "data" string, which LayoutValueConsumer shows in the
        // same row.
        val mapped = result.map(BundleStringMapper)
        mapped.toObservable().bindLifecycle(fragment)
            .subscribe(LayoutValueConsumer(layout))
    }
}
