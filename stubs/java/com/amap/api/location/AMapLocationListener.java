// Stand-in for the AMap location SDK: receives the fixes an AMapLocationClient finds.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
