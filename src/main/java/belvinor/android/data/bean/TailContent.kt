/*
 * Serves its text and the marks found in it through MarkSource, so mark-aware code can read both.
 */
package belvinor.android.data.bean

import androidx.annotation.Keep
import app.mark.MarkSource

@Keep
class TailContent : MarkSource {
  var text: String = ""
  var urlsInText: List<Mark> = emptyList()

  override fun markContent(): CharSequence = text

  override fun marks(): List<Mark> = urlsInText
}
