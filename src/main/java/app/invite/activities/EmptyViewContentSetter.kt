/*
 * Fills a tracking content builder with the button text of the action reached through its parent
 * configurer.
 */
package app.invite.activities

import com.ralrero.lorbevan.proto.ContentInfo

class EmptyViewContentSetter(private val parent: TrackingBuilderConfigurer) : (ContentInfo.Builder) -> Unit {
    override fun invoke(builder: ContentInfo.Builder) {
        builder.setContent(parent.action.buttonText)
    }
}
