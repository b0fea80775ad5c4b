// Stand-in for the AMap location SDK: the options of a location request. The stand-in client
// reads the platform's last known fix whatever the options say; protocol, timeout, mode and the
// coordinate library concern AMap's own positioning service, absent here, so they are only kept.
package com.amap.api.location;

public class AMapLocationClientOption {
    /**
     * AMap also offers HTTP here.
     */
    public enum AMapLocationProtocol {
        HTTPS
    }

    /**
     * AMap also has a Device_Sensors mode.
     */
    public enum AMapLocationMode {
        Battery_Saving,
        Hight_Accuracy
    }

    private static AMapLocationProtocol protocol = AMapLocationProtocol.HTTPS;
    private static boolean downloadCoordinateConvertLibrary = true;

    private boolean onceLocation;
    private long httpTimeOut = 30000;
    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;

    public static void setLocationProtocol(AMapLocationProtocol locationProtocol) {
        protocol = locationProtocol;
    }

    public static void setDownloadCoordinateConvertLibrary(boolean download) {
        downloadCoordinateConvertLibrary = download;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    public void setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
    }

    public long getHttpTimeOut() {
        return httpTimeOut;
    }

    public void setHttpTimeOut(long httpTimeOut) {
        this.httpTimeOut = httpTimeOut;
    }

    public AMapLocationMode getLocationMode() {
        return locationMode;
    }

    public void setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
    }
}
