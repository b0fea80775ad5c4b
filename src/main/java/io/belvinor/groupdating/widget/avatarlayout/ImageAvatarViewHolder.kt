package io.belvinor.groupdating.widget.avatarlayout

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.belvinor.groupdating.R

/**
 * Description: 图片头像
 *
 */
class ImageAvatarViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.fragment_avatar_edit_avatar_item, parent, false)
) {
}
