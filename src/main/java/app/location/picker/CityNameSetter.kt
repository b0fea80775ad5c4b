/*
 * Writes one city name into the tvContent text view of a bound card. CityListAdapter creates one
 * for each item and row.
 */
package app.location.picker

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import io.belvinor.groupdating.R

class CityNameSetter(private val holder: BaseViewHolder, private val city: String) : (View) -> Unit {
  override fun invoke(view: View) {
    // The view argument is not read; the text view is looked up from the holder's item view
    // instead.
    holder.itemView.findViewById<TextView>(R.id.tvContent).text = city
  }
}
