/*
 * Opens a web page in WebPageFragment for settings rows, passing the address under the urlString
 * key. Code 0 loads the user agreement address and code 1 the privacy policy address. Other codes
 * do nothing, and the emitted value is unused.
 */
package app.profile.edit

import androidx.core.os.bundleOf
import app.lorbevan.Navigator.openFragment
import app.web.page.WebPageFragment
import io.reactivex.functions.Consumer

class SettingsClickListener<T>(private val type: Int, private val fragment: SettingsFragment) : Consumer<T> {
    override fun accept(v: T) {
        when (type) {
            0 -> openFragment(
                fragment.requireContext(),
                WebPageFragment::class.java,
                bundleOf("urlString" to "https://docs.example/user-agreement")
            )

            1 -> openFragment(
                fragment.requireContext(),
                WebPageFragment::class.java,
                bundleOf("urlString" to "https://docs.example/privacy-policy")
            )
        }
    }
}
