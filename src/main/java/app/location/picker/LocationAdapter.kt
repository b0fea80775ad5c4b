/*
 * Lists locations by name in simple content cards and reports a tapped location through the
 * onClick function given at construction. Each bind connects the row's clicks to a
 * LocationClickCallback that holds that row's location.
 */
package app.location.picker

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.belvinor.groupdating.simple.SimpleContentViewHolder as CardViewHolder
import com.jakewharton.rxbinding3.view.clicks
import belvinor.android.data.bean.Location
import io.belvinor.groupdating.R

class LocationAdapter(
  val onClick: (Location) -> Unit
) : RecyclerView.Adapter<CardViewHolder>() {

  /**
   * Filled from outside; the adapter never notifies itself, so callers must call
   * notifyDataSetChanged after changing it.
   */
  val items = arrayListOf<Location>()

  override fun getItemCount(): Int = items.size

  override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
    val itemView = holder.itemView
    val location = items[position]
    itemView.findViewById<TextView>(R.id.tvContent).text = location.name
    itemView.clicks()
      .subscribe(LocationClickCallback<Unit>(location, this, position))
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
    return CardViewHolder(parent)
  }
}
