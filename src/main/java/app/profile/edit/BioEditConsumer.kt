/*
 * Handles a click on the bio text. It opens the field editor for the bio, passing the text
 * currently shown in tvBio. It waits for the editor's result and hands the returned bundle to
 * BioTextConsumer.
 */
package app.profile.edit

import android.os.Bundle
import android.widget.TextView
import app.lorbevan.Navigator
import androidx.core.os.bundleOf
import app.ext.observeOnMainAndCompose
import app.transfer.TransferResultHelper
import io.belvinor.groupdating.R
import io.reactivex.functions.Consumer

internal class BioEditConsumer<T>(val fragment: EditProfileFragment) :
    Consumer<T> {
    override fun accept(c: T) {
        val requester = TransferResultHelper(fragment.requireActivity())
        // The text sent as "data" comes from the view, so an empty bio sends the placeholder tip
        // that bindUser puts there.
        val intent = Navigator.buildFragmentIntent(
            fragment.requireActivity(),
            EditProfileFieldFragment::class.java,
            bundleOf(
                "data" to fragment.requireView().findViewById<TextView>(R.id.tvBio).text.toString(),
                "type" to EditProfileFieldFragment.BIO
            )
        )
        requester.requestResult(intent).toObservable()
            .observeOnMainAndCompose(fragment)
            .subscribe(BioTextConsumer<Bundle>(this))
    }
}
