/*
 * Takes the list of locations emitted by a city request and puts it into a hometown list
 * fragment's adapter. It then redraws every row, since the whole list has changed.
 */
package app.location.picker

import belvinor.android.data.bean.Location
import io.reactivex.functions.Consumer
import io.belvinor.groupdating.business.person.hometown.HometownListFragment
import app.ext.replaceAll

class CityListCallback<T>(private val listFragment: HometownListFragment) : Consumer<@JvmSuppressWildcards ArrayList<Location>> {
      override fun accept(t: ArrayList<Location>) {
        val adapter = listFragment.adapter
        adapter.items.replaceAll(t)
        adapter.notifyDataSetChanged()
      }
    }
