package app.profile.edit

import app.lorbevan.Navigator
import app.industry.select.IndustrySelectFragment
import d.b.f0.e
import io.belvinor.groupdating.R
import io.belvinor.groupdating.widget.ProfileItemLayout

class IndustrySelector(val fragment: EditProfileFragment) : e<Any> {
    override fun accept(it: Any) {
        val layIndustry = fragment.requireView().findViewById<ProfileItemLayout>(R.id.layIndustry)
        fragment.toggleItemFlag(4, layIndustry)
        // Opens IndustrySelectFragment for a result. The int under "data" becomes industryId
        // through IndustryIdConsumer, then the profile is refreshed.
        val result = m.a.b.b.a(fragment.requireActivity())
                .a(
                        Navigator.buildFragmentIntent(fragment.requireActivity(), IndustrySelectFragment::class.java)
                )
        f.l.a.a.o.f_2.a(result, fragment)
                .a(IndustryIdConsumer(this))
    }
}
