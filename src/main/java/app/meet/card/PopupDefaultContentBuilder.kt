/*
 * Sets the common title and the copy_groups text on tracked content. Both strings are resolved
 * through the dismiss listener's view context.
 */
package app.meet.card

import com.ralrero.lorbevan.proto.ContentInfo
import io.belvinor.groupdating.R

class PopupDefaultContentBuilder(private val owner: PopupDefaultClickConfig):
  (ContentInfo.Builder)->kotlin.Unit {
  override fun invoke(builder: ContentInfo.Builder): Unit {
    builder.title = owner.owner.view.context.getString(R.string.common_title)
    builder.content = owner.owner.view.context.getString(R.string.copy_groups)
  }

}
