/*
 * Exposes an AMap location as a Coordinate, reading longitude and latitude from it on each access
 * instead of copying them.
 */
package app.location

import app.location.callback.Coordinate
import com.amap.api.location.AMapLocation

class LocationResult(private val location: AMapLocation) : Coordinate {
    override val longitude: Double
        get() = location.longitude
    override val latitude: Double
        get() = location.latitude
}
