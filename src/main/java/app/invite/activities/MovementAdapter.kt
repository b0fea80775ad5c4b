/*
 * Binds Movement cards for the invite list. getStyler sets the backgrounds and press effect that
 * do not depend on the item. getItemBinder fills the text, cover, capacity badge and tinted mask,
 * and getPayloadBinder handles payload refreshes by only swapping the check icon. The check icon
 * shows each item's hasPreferred flag, which the fragment changes before it notifies with a
 * payload.
 */
package app.invite.activities

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.adapter.BaseCardAdapter
import image.transform.RoundedCorners
import app.ui.press.PressTouchListener
import app.ui.press.ScaleEffect
import widget.shape.corner.radius.Radii
import app.util.GradientFactory
import app.ext.getColorCompat
import app.ext.dpF
import app.ext.loadImage
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import belvinor.android.data.bean.Movement
import io.belvinor.groupdating.R

open class MovementAdapter :
    BaseCardAdapter<Movement>(R.layout.item_movement) {

    /**
     * Item-independent styling: a bottom darkening gradient, a purple capacity badge with only the
     * top-left and bottom-right corners rounded to 18dp, and a press scale effect on the
     * container.
     */
    override fun getStyler(): View.() -> Unit = {
        findViewById<View>(R.id.viewMaskWhite).background = GradientFactory.createGradientDrawable(
            intArrayOf(R.color.transparent, com.netease.nim.uikit.R.color.black_opacity_50),
            20,
            GradientDrawable.Orientation.TOP_BOTTOM
        )

        val bg = GradientFactory.createSolidDrawable(
            context.getColorCompat(com.netease.nim.uikit.R.color.purple_af)
        )
        val radius = context.dpF(18)
        bg.setCornerRadii(Radii().apply {
            topLeft = radius
            bottomRight = radius
        }.toFloatArray())
        findViewById<TextView>(R.id.tvGroupCapacity).background = bg

        setOnTouchListener(PressTouchListener(ScaleEffect(), findViewById<ConstraintLayout>(R.id.layContainer)))
    }

    override fun getItemBinder(
        item: Movement,
        helper: BaseViewHolder
    ): View.() -> Unit = binder@{
        findViewById<TextView>(R.id.tvTitle).text = item.name
        findViewById<TextView>(R.id.tvSubtitle).text = item.description
        findViewById<ImageView>(R.id.ivCover).loadImage(item.cover.middle()) {
            transform(RoundedCorners(this@binder.context.dpF(20)))
        }
        findViewById<TextView>(R.id.tvGroupCapacity).text = item.capacityStr
        val maskColor = item.maskColor
        // Falls back to a fixed translucent colour when maskColor is null or empty; a non-empty
        // value that Color.parseColor cannot read throws IllegalArgumentException.
        val color = if (maskColor.isNullOrEmpty()) {
            "#4DC596FF"
        } else {
            maskColor
        }
        findViewById<View>(R.id.viewMask).background = GradientFactory.createSolidDrawable(
            Color.parseColor(color), 20
        )
        updateCheckIcon(this, item.hasPreferred)
    }

    override fun getPayloadBinder(
        item: Movement,
        helper: BaseViewHolder,
        payloads: List<Any>
    ): View.() -> Unit = {
        updateCheckIcon(helper.itemView, item.hasPreferred)
    }

    /**
     * Takes the view as a parameter so both binders can call it.
     */
    fun updateCheckIcon(view: View, hasPreferred: Boolean) {
        val icon = if (hasPreferred) R.drawable.ic_movement_checked else R.drawable.ic_movement_unchecked
        view.findViewById<ImageView>(R.id.ivCheck).loadImage(icon)
    }
}
