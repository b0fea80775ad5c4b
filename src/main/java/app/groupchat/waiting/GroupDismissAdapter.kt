/*
 * Reuses the participate-list row binding for dismissed groups, then hides the dot and shows the
 * group's state text.
 */
package app.groupchat.waiting

import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import belvinor.android.data.bean.GroupChatWrapper
import io.belvinor.groupdating.R

class GroupDismissAdapter : GroupParticipateAdapter() {
  override fun convert(holder: BaseViewHolder, item: GroupChatWrapper) {
    super.convert(holder, item)
    // The dot is hidden on every row.
    holder.itemView.findViewById<ImageView>(R.id.ivDot).isGone = true
    holder.itemView.findViewById<TextView>(R.id.tvGroupStatus).text = item.stateStr
  }
}
