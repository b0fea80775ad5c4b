/*
 * Inflates the same item layout as ImageAvatarViewHolder, but gives empty avatar slots a light
 * blue background built by SpringUtils.roundRect.
 */
package io.belvinor.groupdating.widget.avatarlayout

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.netease.nim.uikit.R
import io.belvinor.android.drawable.SpringUtils
import io.belvinor.android.util.getActiveColor

/**
 * Description: 添加图片
 *
 */
class ImageInsertViewHolder(val parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(io.belvinor.groupdating.R.layout.fragment_avatar_edit_avatar_item, parent, false)
) {
    /**
     * The background is set once when the holder is created, so a recycled insert holder keeps it
     * without rebinding.
     */
    init {
        parent.context.let { ctx ->
            itemView.background = SpringUtils.roundRect(
                ctx.getActiveColor(R.color.light_blue_f7),
                12,
                0,
                0,
                12
            )

        }

    }
}
