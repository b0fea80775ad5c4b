/*
 * Holds one movement card, inflated from item_movement without attaching it to the parent, because
 * RecyclerView adds the view itself.
 */
package io.belvinor.groupdating.business.movement

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.belvinor.groupdating.R

class MovementViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.item_movement, parent, false)
)
