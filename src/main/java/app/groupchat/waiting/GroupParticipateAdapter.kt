/*
 * Reuses the shared group-chat row binding, then restyles the status area: the countdown is
 * hidden, the arrow is shown, and the status text becomes the group's capacity in purple.
 */
package app.groupchat.waiting

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.ext.getColorCompat
import belvinor.android.data.bean.GroupChatWrapper
import io.belvinor.groupdating.R

open class GroupParticipateAdapter : GroupChatAdapter() {

    override fun convert(holder: BaseViewHolder, item: GroupChatWrapper) {
        // The base class binds the shared row first. This only overrides status views, e.g.
        // activityCapacity 6 shows "6人局".
        super.convert(holder, item)
        val itemView = holder.itemView
        // These views are set on every bind because recycled row holders can carry state from an
        // earlier row.
        itemView.findViewById<TextView>(R.id.tvCountDown)
            .visibility = View.GONE
        itemView.findViewById<ImageView>(R.id.ivGroupArrow)
            .visibility = View.VISIBLE
        itemView.findViewById<TextView>(R.id.tvGroupStatus)
            .apply {
                setTextColor(itemView.context.getColorCompat(com.netease.nim.uikit.R.color.purple_95))
                text = "${item.activityCapacity}人局"
            }
    }
}
