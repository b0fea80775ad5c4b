package io.belvinor.groupdating.business.person.hometown

import app.main.client.page.person.hometown.LocationCallback
import belvinor.android.data.bean.Location

/**
 * Lets the adapter's click function pass each Location to onSelect.
 */
class LocationForwarder(private val callback: LocationCallback<Location>): (Location) -> Unit {
    override fun invoke(location: Location) {
        callback.onSelect(location)
    }
}
