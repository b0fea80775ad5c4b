/*
 * Shows each emitted value in the given profile row. Any value that is not a String throws
 * ClassCastException.
 */
package app.profile.edit

import io.reactivex.functions.Consumer
import io.belvinor.groupdating.widget.ProfileItemLayout

class LayoutValueConsumer(private val layout: ProfileItemLayout) : Consumer<Any> {
    override fun accept(it: Any) {
        layout.setValue(it as String)
    }
}
