/*
 * Rx consumer that ignores each emitted value and opens WebPageFragment with a fixed URL argument,
 * using its owner's context.
 */
package app.invite.activities

import app.lorbevan.Navigator
import androidx.core.os.bundleOf
import app.web.page.WebPageFragment
import io.reactivex.functions.Consumer

class OpenUrlConsumer<T>(private val owner: MatchFragment) : Consumer<T> {
    override fun accept(t: T) {
        Navigator.openFragment(
            owner.requireContext(),
            WebPageFragment::class.java,
            bundleOf("urlString" to "https://post.example/page")
        )
    }
}
