/*
 * Fixed content filler that puts the invite label on tracking events.
 */
package app.invite.activities

import com.ralrero.lorbevan.proto.ContentInfo

object InviteTextSetter : (ContentInfo.Builder) -> Unit {
    override fun invoke(init: ContentInfo.Builder) {
        init.setContent("邀请")
    }
}
