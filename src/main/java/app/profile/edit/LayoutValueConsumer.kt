package app.profile.edit

import d.b.f0.e
import io.belvinor.groupdating.widget.ProfileItemLayout

class LayoutValueConsumer(private val layout: ProfileItemLayout) : e<Any> {
    override fun accept(it: Any) {
        // Expects the String from BundleStringMapper; any other type throws ClassCastException.
        layout.updateValue(it as String)
    }
}
