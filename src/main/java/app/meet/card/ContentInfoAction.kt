/*
 * Fills a ContentInfo builder with type USER and the outer ContentRequestAction's targetId, which
 * is read when the block runs.
 */
package app.meet.card

import com.ralrero.lorbevan.proto.ContentInfo
import com.ralrero.lorbevan.proto.ContentType

class ContentInfoAction(val outer: ContentRequestAction) : (ContentInfo.Builder) -> Unit {
    override fun invoke(builder: ContentInfo.Builder) {
        builder.apply {
            type = ContentType.USER
            id = outer.targetId
        }
    }
}
