/*
 * Copies a push message's task id onto a ContentInfo builder, skipping the setter when absent.
 */
package app.push

import com.ralrero.lorbevan.proto.ContentInfo

class ContentIdSetter(
    private val pushClickAction: PushNotificationCallback.PushClickAction
) : (ContentInfo.Builder) -> Unit {
    override fun invoke(builder: ContentInfo.Builder) {
        pushClickAction.message.taskId?.let { builder.setId(it) }
    }

}
