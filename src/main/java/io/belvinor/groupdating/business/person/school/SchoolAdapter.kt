/*
 * Shows each School as a row with its name and area name and passes row taps, with the school, its
 * position and holder, to SchoolClickAction.
 */
package io.belvinor.groupdating.business.person.school

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.ktx.view.clicks
import belvinor.android.data.bean.School
import io.belvinor.groupdating.R

class SchoolAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callers fill this list directly; getItemCount reads its size live, so they must notify the
     * adapter after changing it.
     */
    val schools = ArrayList<School>()

    override fun getItemCount(): Int {
        return schools.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates SchoolViewHolder.
        val item = (holder as SchoolViewHolder).itemView
        val school = schools[position]

        item.findViewById<TextView>(R.id.tvName).text = school.name
        item.findViewById<TextView>(R.id.tvSource).text = school.areaName
        item.clicks().subscribe(SchoolClickAction(school, this, position, holder))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return SchoolViewHolder(parent)
    }

}
