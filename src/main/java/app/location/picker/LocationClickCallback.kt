/*
 * Forwards one click on a location row to the owning LocationAdapter's onClick, passing the
 * location captured when the row was bound.
 */
package app.location.picker

import belvinor.android.data.bean.Location
import io.reactivex.functions.Consumer

class LocationClickCallback<T>(private val location: Location, private val adapter: LocationAdapter, position: Int) : Consumer<@JvmSuppressWildcards Unit> {
      override fun accept(t: Unit) {
        adapter.onClick(location)
      }
    }
