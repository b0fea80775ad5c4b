// Stand-in for Huawei HMS 2.x: why a HuaweiApiClient failed to connect.
package com.huawei.hms.api;

public final class ConnectionResult {
    /** HMS Core is not installed on the device. */
    public static final int SERVICE_MISSING = 1;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
