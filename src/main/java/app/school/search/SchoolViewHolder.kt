/*
 * Row holder that inflates item_school without attaching it to the parent, since RecyclerView
 * attaches rows itself.
 */
package app.school.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.belvinor.groupdating.R

class SchoolViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context)
    .inflate(R.layout.item_school, parent, false))
