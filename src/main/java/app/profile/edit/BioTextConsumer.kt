/*
 * Writes the bio returned by the field editor into tvBio. It changes only the view, not the stored
 * user.
 */
package app.profile.edit

import android.os.Bundle
import android.widget.TextView
import io.belvinor.groupdating.R
import io.reactivex.functions.Consumer

internal class BioTextConsumer<T>(private val owner: BioEditConsumer<*>) :
    Consumer<T> {

    override fun accept(obj: T) {
        val bioView = owner.fragment.requireView().findViewById<TextView>(R.id.tvBio)
        val value = (obj as Bundle).getString("data")
        // A missing "data" entry leaves the view empty instead of null.
        bioView.text = value ?: ""
    }
}
