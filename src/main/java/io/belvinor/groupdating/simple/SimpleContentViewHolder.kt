/*
 * Holder that inflates view_simple against the given parent without attaching it, leaving
 * RecyclerView to add the view.
 */
package io.belvinor.groupdating.simple

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.belvinor.groupdating.R

class SimpleContentViewHolder(
    viewGroup: ViewGroup
) : RecyclerView.ViewHolder(
    LayoutInflater.from(viewGroup.context)
        .inflate(
            R.layout.view_simple,
            viewGroup, false
        )
)
