/*
 * Binds a list of strings to rows and writes each into tvContent. Row clicks are forwarded as that
 * string to the onItemClick callback given at construction. Callers change items directly and must
 * then notify the adapter.
 */
package app.industry.select

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.belvinor.groupdating.simple.SimpleContentViewHolder as CardViewHolder
import com.jakewharton.rxbinding3.view.clicks
import io.belvinor.groupdating.R

class NameListAdapter(val onItemClick: (String) -> Unit): RecyclerView.Adapter<CardViewHolder>() {

    /**
     * Public and mutable, so changes show only after a notify call.
     */
    val items = ArrayList<String>()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        return CardViewHolder(parent)
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val itemView = holder.itemView
        val item = items[position]
        itemView.findViewById<TextView>(R.id.tvContent).text = item
        // The name captured at bind time is the one reported on click.
        itemView.clicks().subscribe(ItemClickListener(item, this, position))

    }
}
