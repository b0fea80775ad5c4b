// Stand-in for Xiaomi MiPush (served only by Xiaomi's own download). There is no MiPush service here:
// registering reaches no server, so there is no registration id until a test hands one
// (setRegIdForTest), no MiPush notification is ever posted, and a pass-through message comes only
// when a test hands one (deliverPassThroughForTest), broadcast to the app's receiver as the service does.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

public final class MiPushClient {
    private static String regId;
    private static String handedRegId;

    private MiPushClient() {
    }

    /** Test hook: the id the MiPush service would assign at the next registerPush. */
    public static void setRegIdForTest(String id) {
        handedRegId = id;
    }

    /** Test hook: the MiPush service receives a pass-through message for this app. */
    public static void deliverPassThroughForTest(Context context, String content) {
        context.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .setPackage(context.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_CONTENT, content));
    }

    /**
     * appId and appKey are ignored, and the id is set at once instead of arriving later through
     * the receiver. Without setRegIdForTest it stays null.
     */
    public static void registerPush(Context context, String appId, String appKey) {
        regId = handedRegId;
    }

    public static String getRegId(Context context) {
        return regId;
    }

    public static void unregisterPush(Context context) {
        regId = null;
    }

    /**
     * Empty, because this stub never posts a MiPush notification.
     */
    public static void clearNotification(Context context) {
    }
}
