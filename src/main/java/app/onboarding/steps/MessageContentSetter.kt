/*
 * Sets a ContentInfo builder's content to a fixed text on success, or to the action's message
 * otherwise.
 */
package app.onboarding.steps

import com.ralrero.lorbevan.proto.ContentInfo

class MessageContentSetter(private val state: SendResultAction) : (ContentInfo.Builder) -> Unit {

    override fun invoke(builder: ContentInfo.Builder) {
        builder.content = if (state.success) "发送成功" else state.message
    }
}
