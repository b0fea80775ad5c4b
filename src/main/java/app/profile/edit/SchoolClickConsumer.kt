/*
 * Handles a click on the school row: marks the school field as visited, opens the school search
 * screen and passes its result to SchoolResultConsumer.
 */
package app.profile.edit

import android.os.Bundle
import app.lorbevan.Navigator
import app.ext.observeOnMainAndCompose
import app.school.search.SchoolSearchFragment
import app.transfer.TransferResultHelper
import io.belvinor.groupdating.R
import io.belvinor.groupdating.widget.ProfileItemLayout
import io.reactivex.functions.Consumer

internal class SchoolClickConsumer<T>(val fragment: EditProfileFragment) :
    Consumer<T> {
    override fun accept(c: T) {
        val schoolItem = fragment.requireView().findViewById<ProfileItemLayout>(R.id.laySchool)
        // Flag 2 is the school bit that bindUser also uses. The dot hides on the first click, even
        // if the search is then abandoned.
        EditProfileFragment.toggleItemFlag(fragment, 2, schoolItem)
        TransferResultHelper(fragment.requireActivity())
            .requestResult(Navigator.buildFragmentIntent(fragment.requireActivity(), SchoolSearchFragment::class.java)).toObservable()
            .observeOnMainAndCompose(fragment)
            .subscribe(SchoolResultConsumer<Bundle>(this@SchoolClickConsumer))
    }
}
