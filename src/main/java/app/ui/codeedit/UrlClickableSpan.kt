/*
 * Span that, when tapped, opens WebPageFragment through Navigator with the url under the
 * "urlString" bundle key. It draws its text in purple_95 after the default link styling.
 */
package app.ui.codeedit

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.lorbevan.Navigator
import app.web.page.WebPageFragment
import com.netease.nim.uikit.R
import androidx.core.os.bundleOf
import app.ext.getColor

internal class UrlClickableSpan(private val ctx: Context, private val url: String) :
  ClickableSpan() {
  override fun onClick(widget: View) {
    Navigator.openFragment(ctx, WebPageFragment::class.java, bundleOf("urlString" to url))
  }

  override fun updateDrawState(ds: TextPaint) {
    // super applies the standard link color and underline; only the color is replaced afterwards.
    super.updateDrawState(ds)
    ds.color = getColor(ctx, R.color.purple_95)
  }

}
