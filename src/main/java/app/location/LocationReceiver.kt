/*
 * One-shot AMap location listener: on the first update it stops the client, then wraps the fix in
 * LocationResult and passes it to IfLoc.dispatch.
 */
package app.location

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationListener
import io.belvinor.android.location.IfLoc

class LocationReceiver(private val client: AMapLocationClient) : AMapLocationListener {

    override fun onLocationChanged(aMapLocation: AMapLocation) {
        client.stopLocation()
        IfLoc.dispatch(LocationResult(aMapLocation))
    }
}
