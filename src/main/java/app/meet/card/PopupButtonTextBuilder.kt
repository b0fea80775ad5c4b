/*
 * Copies the current text of tvButton into the tracked content when it is built. The view is found
 * under the listener's view, and no title is set.
 */
package app.meet.card

import android.widget.TextView
import com.ralrero.lorbevan.proto.ContentInfo
import io.belvinor.groupdating.R

class PopupButtonTextBuilder(private val owner: PopupButtonClickConfig):
  (ContentInfo.Builder)->kotlin.Unit {
  override fun invoke(builder: ContentInfo.Builder): Unit {
    builder.content = owner.owner.view.findViewById<TextView>(R.id.tvButton).text.toString()
  }

}
