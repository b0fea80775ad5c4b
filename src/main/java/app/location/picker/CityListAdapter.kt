/*
 * Shows city names as cards in the city card layout. Each row's text is set by a CityNameSetter
 * built for that item.
 */
package app.location.picker

import android.view.View
import app.adapter.BaseCardAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import io.belvinor.groupdating.R

class CityListAdapter : BaseCardAdapter<String>(R.layout.list_item_text_city_card) {

  override fun getItemBinder(item: String, helper: BaseViewHolder): (View) -> Unit {
    return CityNameSetter(helper, item)
  }
}
