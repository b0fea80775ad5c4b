package app.profile.edit

import app.lorbevan.Navigator
import app.location.picker.LocationPickerFragment
import d.b.f0.e
import io.belvinor.groupdating.R
import io.belvinor.groupdating.widget.ProfileItemLayout

class HometownSelector(val fragment: EditProfileFragment) : e<Any> {
    override fun accept(it: Any) {
        val layHome = fragment.requireView().findViewById<ProfileItemLayout>(R.id.layHome)
        fragment.toggleItemFlag(16, layHome)

        // Opens LocationPickerFragment for a result. The returned Bundle goes to HometownConsumer,
        // which sets hometown and hometownId.
        val result = m.a.b.b.a(fragment.requireActivity())
                .a(
                        Navigator.buildFragmentIntent(fragment.requireActivity(), LocationPickerFragment::class.java)
                )
        f.l.a.a.o.f_2.a(result, fragment)
                .a(HometownConsumer(this))
    }

}
