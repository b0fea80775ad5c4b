/*
 * Shows team users as badge items, each with the user's avatar cropped to a circle and a paid
 * marker shown only for users who have paid. When a view holder is created, its item view is
 * attached to the shared PayUiKit and the avatar is resized to a fixed square, so every later
 * binding starts from that size.
 */
package app.pay

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.ext.dp
import app.ext.loadImage
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import belvinor.android.data.bean.TeamUser
import belvinor.android.uikitmidway.R

class TeamBadgeAdapter :
    BaseQuickAdapter<TeamUser, BaseViewHolder>(R.layout.layout_badge_view, null) {

    override fun convert(holder: BaseViewHolder, item: TeamUser) {
        holder.run {
            itemView.run {
                findViewById<ImageView>(R.id.image).run {
                    loadImage(item.user.avatar.small(), CircleCrop())
                }
                findViewById<ImageView>(R.id.ivBadge)
                    .visibility = if (item.hasPaid) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        viewHolder.itemView.run {
            PayUiKitHolder.uiKit.attachView(this)
            val image = findViewById<ImageView>(R.id.image)
            // The existing params object is changed and then set back, so the image view picks up
            // the new size.
            val params = image.layoutParams as ViewGroup.LayoutParams
            // 头像固定为 44dp 的正方形
            val size = context.dp(44)
            params.height = size
            params.width = size
            image.layoutParams = params
        }
    }
}
