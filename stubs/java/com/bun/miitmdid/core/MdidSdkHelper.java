// Stand-in for the MSA OAID SDK (com.bun.miitmdid, distributed by hand, on no Maven registry):
// no phone here has the vendor's id service, so init answers "device not supported", to the
// listener as the SDK does and in its return code.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;

public final class MdidSdkHelper {
    /** The SDK's code for a device without the id service. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    private MdidSdkHelper() {
    }

    /**
     * isLogOn is ignored here; the SDK uses it to turn its own logging on or off.
     */
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, null);
        }
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
