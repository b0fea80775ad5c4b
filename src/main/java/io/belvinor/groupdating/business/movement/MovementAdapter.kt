/*
 * Binds Movement items into cards showing name, description, a capacity badge, a cover image and a
 * check mark for preferred items. Taps are passed to the optional itemClickListener along with the
 * item's position. Callers fill the public movements list directly, so they must notify the
 * adapter themselves after changing it.
 */
package io.belvinor.groupdating.business.movement

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import external.common.android.ktx.eventsOf
import external.common.android.ktx.loadImage
import belvinor.android.data.bean.Movement
import kotlinx.android.synthetic.main.item_movement.view.*
import lib.ui.drawable.shape.Shapes

class MovementAdapter : RecyclerView.Adapter<MovementViewHolder>() {

    val movements = arrayListOf<Movement>()

    var itemClickListener: ((Movement, Int) -> Unit)? = null

    override fun getItemCount(): Int {
        return movements.size
    }

    override fun onBindViewHolder(holder: MovementViewHolder, position: Int) {
        val movement = movements[position]
        holder.itemView.run {
            tvName.text = movement.name
            tvDescription.text = movement.description
            tvCapacity.text = movement.capacityStr
            tvCapacity.background =
                    Shapes.roundRect(Shapes.fillColor, Shapes.strokeColor, 10, null, 4)
            // The check mark's visibility is set both here and again in the image-load callback,
            // so it matches hasPreferred before and after the cover arrives.
            ivBackground.loadImage(movement.cover.middle()) {
                ivCheck.isVisible = movement.hasPreferred
            }
            ivCheck.isVisible = movement.hasPreferred
            // The position passed to the listener is the one captured when this row was bound.
            eventsOf().subscribe {
                itemClickListener?.invoke(movement, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MovementViewHolder =
        MovementViewHolder(parent)
}
