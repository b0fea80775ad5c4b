// Stand-in for the AMap (Gaode) location SDK, which no Maven registry serves: a location fix
// with the city it lies in. The city is read from the fix's extras ("city"), which is where a
// provider or a test can put it; without it the city is null.
package com.amap.api.location;

import android.location.Location;
import android.os.Bundle;

public class AMapLocation extends Location {
    public AMapLocation(Location location) {
        super(location);
    }

    public String getCity() {
        Bundle extras = getExtras();
        return extras == null ? null : extras.getString("city");
    }
}
