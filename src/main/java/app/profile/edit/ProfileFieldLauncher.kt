package app.profile.edit

import app.lorbevan.Navigator
import io.belvinor.groupdating.widget.ProfileItemLayout

class ProfileFieldLauncher(private val fragment: EditProfileFragment) :
    Function2<ProfileItemLayout, Int, Unit> {
    /**
     *
     * @param layout ProfileItemLayout
     * @param type Int choose item for edit dialog
     */
    override fun invoke(layout: ProfileItemLayout, type: Int) {
        // Opens EditProfileFragment2 with the row's current value as "data". type picks the edited
        // field: NAME, HEIGHT, BIO or JOB.
        val result = m.a.b.b.a(fragment.requireActivity())
            .a(
                Navigator.buildFragmentIntent(
                    fragment.requireActivity(), EditProfileFragment2::class.java,
                    f.l.a.a.o.f_2.a("data" to layout.value, "type" to type)
                )
            )
        // map the returned bundle to its "data" string
        d.b.g0.b.b.a(BundleStringMapper, "mapper is null")
        // Each returned Bundle becomes its "data" string, which LayoutValueConsumer shows in the
        // same row.
        val mapped = d.b.g0.e.c.d_2(result, BundleStringMapper)
        f.l.a.a.o.f_2.a(mapped, fragment)
            .a(LayoutValueConsumer(layout))
    }
}
