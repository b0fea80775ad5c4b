/*
 * Fills a ColorClickSpan config with the given color and a MarkClickHandler. The handler reads
 * this configurer's mark when clicked.
 */
package app.ui.mark

import app.text.span.ColorClickSpan
import belvinor.android.data.bean.Mark

class MarkSpanConfigurer(private val color: Int, val mark: Mark?) : (ColorClickSpan.Config) -> Unit {
    override fun invoke(config: ColorClickSpan.Config) {
        config.color = color
        config.clickListener = MarkClickHandler(this)
    }
}
