/*
 * Shows schools as rows of name and area name, and tapping a row hands that school to
 * SchoolPickConsumer. Rows come from the public schools list, which callers change before calling
 * notifyDataSetChanged.
 */
package app.school.search

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding3.view.clicks
import belvinor.android.data.bean.School
import kotlinx.android.synthetic.main.item_school.view.*

class SchoolListAdapter : RecyclerView.Adapter<SchoolViewHolder>() {

    // SchoolListConsumer replaces this list and SearchQueryConsumer clears it, both directly from
    // outside.
    val schools = arrayListOf<School>()

    override fun getItemCount(): Int {
        return schools.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SchoolViewHolder {
        return SchoolViewHolder(parent)
    }

    override fun onBindViewHolder(holder: SchoolViewHolder, position: Int) {
        val school = schools[position]

        holder.itemView.apply {
            tvName.text = school.name
            tvSource.text = school.areaName

            this.clicks().subscribe(SchoolPickConsumer(school, this@SchoolListAdapter, position, holder))
        }

    }
}
