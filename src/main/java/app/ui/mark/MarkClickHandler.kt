/*
 * Opens WebPageFragment with the mark's targetUrl under the key urlString. The mark is read from
 * the owner at click time, and nothing happens when it is null.
 */
package app.ui.mark

import android.view.View
import androidx.core.os.bundleOf
import app.lorbevan.Navigator
import app.web.page.WebPageFragment

class MarkClickHandler(private val owner: MarkSpanConfigurer) : (View) -> Unit {
    override fun invoke(view: View) {
        owner.mark?.run {
            val url = targetUrl
            Navigator.openFragment(view.context,
                    WebPageFragment::class.java,
                    bundleOf("urlString" to url)
            )
        }
    }
}
