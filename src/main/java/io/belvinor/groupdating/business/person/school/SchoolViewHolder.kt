/*
 * Row holder that inflates item_school against the parent without attaching it, so the parent's
 * layout params apply and RecyclerView adds the view.
 */
package io.belvinor.groupdating.business.person.school

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.belvinor.groupdating.R

class SchoolViewHolder(
    parent: ViewGroup
): RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context)
        .inflate(
            R.layout.item_school,
            parent, false
        )
)
