package app.groupchat.waiting

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import belvinor.android.data.bean.GroupChatWrapper
import kotlinx.android.synthetic.main.item_group_chat_card.view.*

class CompactGroupChatBinder : GroupChatAdapter() {
  // Runs the base bind, then always hides the unread dot whatever the unread state, and sets the
  // status text again.
  override fun convert(holder: BaseViewHolder, item: GroupChatWrapper) {
    super.convert(holder, item)
    holder.itemView.ivDot.visibility = View.GONE
    holder.itemView.tvGroupStatus.text = item.stateStr
  }
}
