// Stand-in for Xiaomi MiPush (served only by Xiaomi's own download). There is no MiPush service here:
// registering reaches no server, so there is no registration id until a test hands one
// (setRegIdForTest), and no MiPush notification is ever posted.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public final class MiPushClient {
    private static String regId;
    private static String handedRegId;

    private MiPushClient() {
    }

    /** Test hook: the id the MiPush service would assign at the next registerPush. */
    public static void setRegIdForTest(String id) {
        handedRegId = id;
    }

    public static void registerPush(Context context, String appId, String appKey) {
        regId = handedRegId;
    }

    public static String getRegId(Context context) {
        return regId;
    }

    public static void unregisterPush(Context context) {
        regId = null;
    }

    public static void clearNotification(Context context) {
    }
}
