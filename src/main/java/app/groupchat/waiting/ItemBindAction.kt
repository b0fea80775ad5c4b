package app.groupchat.waiting

import android.graphics.Color
import android.view.View
import image.transform.CenterCropTransform
import belvinor.android.data.bean.GroupChatWrapper
import kotlinx.android.synthetic.main.item_group_chat_card.view.*
import app.ext.loadImage

class ItemBindAction(private val adapter: GroupChatAdapter, private val item: GroupChatWrapper) :
    (View) -> Unit {
  /**
   * Message and countdown binding go through the adapter, so payload updates share this code.
   */
  override fun invoke(view: View) {
    view.ivPartnerAvatar.loadImage(item.partner.avatar.small(), CenterCropTransform())
    view.tvPartner.text = item.groupChat.source
    // stateStrColor must be a valid color string, because Color.parseColor throws on anything
    // else.
    view.tvGroupStatus.setTextColor(Color.parseColor(item.stateStrColor))
    view.tvGroupStatus.text = item.stateStr
    view.ivCover.loadImage(item.activityCover.middle())
    adapter.bindMessageViews(view, item)
    adapter.bindCountDown(view, item)
  }
}
