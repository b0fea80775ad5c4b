/*
 * Adapts Movement items to the item_movement_for_invite layout. Binding for each item comes from
 * MovementItemBinder, and the default action paints the mask view with a fade from transparent to
 * the black_opacity_70 colour.
 */
package io.belvinor.groupdating.business.main.match

import android.graphics.drawable.GradientDrawable
import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.netease.nim.uikit.R.color
import belvinor.android.data.bean.Movement
import io.belvinor.groupdating.R
import io.belvinor.groupdating.simple.BaseSimpleQuickAdapter
import kit.core.android.extensions.resToColor
import lib.android.ui.util.Drawables

class InviteMovementAdapter : BaseSimpleQuickAdapter<Movement>(R.layout.item_movement_for_invite) {

    override fun bindItem(item: Movement, helper: BaseViewHolder): View.() -> Unit = MovementItemBinder(item)

    /**
     * The gradient runs top to bottom, so the mask is clear at the top and darkest at the bottom
     * edge.
     */
    override fun getDefaultAction(): View.() -> Unit = {
        findViewById<View>(R.id.viewMask).background = Drawables.gradient(
            intArrayOf(context.resToColor(R.color.transparent), context.resToColor(color.black_opacity_70)),
            20,
            GradientDrawable.Orientation.TOP_BOTTOM
        )
    }

}
