/*
 * Shows each Location's name in a simple row. On every bind it subscribes to that row's clicks
 * with a consumer given the item, this adapter and the bound position.
 */
package io.belvinor.groupdating.business.person.hometown

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.main.client.page.person.hometown.ItemClickConsumer
import com.jakewharton.rxbinding3.view.clicks
import belvinor.android.data.bean.Location
import io.belvinor.groupdating.R
import io.belvinor.groupdating.simple.SimpleContentViewHolder

class HometownAdapter(val onClick: (data: Location) -> Unit): RecyclerView.Adapter<SimpleContentViewHolder>() {

    /**
     * Callers fill this list directly and must notify the adapter themselves.
     */
    val items = arrayListOf<Location>()

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: SimpleContentViewHolder, position: Int) {
        val data = items[position]
        with(holder.itemView) {
            findViewById<TextView>(R.id.tvContent).text = data.name

            clicks().subscribe(ItemClickConsumer(data, this@HometownAdapter, position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleContentViewHolder {
        return SimpleContentViewHolder(parent)
    }
}
