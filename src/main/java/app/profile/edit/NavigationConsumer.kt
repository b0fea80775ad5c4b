/*
 * On each click of the address row, opens the current-city screen; the click value itself is
 * ignored.
 */
package app.profile.edit

import app.lorbevan.Navigator
import app.location.picker.CurrentCityFragment
import io.reactivex.functions.Consumer

internal class NavigationConsumer<T>(private val fragment: EditProfileFragment) :
    Consumer<T> {

    override fun accept(ob: T) {
        Navigator.openFragment(fragment.requireContext(), CurrentCityFragment::class.java)
    }
}
