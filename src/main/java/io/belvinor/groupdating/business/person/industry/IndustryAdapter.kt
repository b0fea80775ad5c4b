/*
 * RecyclerView adapter over a plain list of strings. It shows each string in tvContent and passes
 * the clicked row's string to onClick. The owner replaces data and calls notifyDataSetChanged
 * itself.
 */
package io.belvinor.groupdating.business.person.industry

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.belvinor.groupdating.R
import io.belvinor.groupdating.simple.SimpleContentViewHolder
import com.jakewharton.rxbinding3.view.clicks

class IndustryAdapter(
    private val onClick: (String) -> Unit
) : RecyclerView.Adapter<SimpleContentViewHolder>() {
    val data: ArrayList<String> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleContentViewHolder =
        SimpleContentViewHolder(parent)

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: SimpleContentViewHolder, position: Int) {
        holder.itemView.run {
            val item = data[position]
            findViewById<TextView>(R.id.tvContent).text = item
            // The callback gets the string captured at bind time, not one looked up by position at
            // click time.
            clicks().subscribe {
                onClick(item)
            }
        }
    }
}
