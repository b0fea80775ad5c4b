/*
 * Sets only the common title on tracked content, using the popup's context; the content field is
 * left as the builder had it.
 */
package app.meet.card

import com.ralrero.lorbevan.proto.ContentInfo
import io.belvinor.groupdating.R

class PopupTitleOnlyBuilder(private val owner: PopupTitleClickConfig):
  (ContentInfo.Builder)->kotlin.Unit {
  override fun invoke(builder: ContentInfo.Builder): Unit {
    builder.title = owner.dialog.context.getString(R.string.common_title)
  }

}
