// Stand-in for Huawei HMS 2.x: why a HuaweiApiClient failed to connect.
package com.huawei.hms.api;

public final class ConnectionResult {
    /** HMS Core is not installed on the device (the code the real SDK uses for that case). */
    static final int SERVICE_MISSING = 1;

    private final int errorCode;

    ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
