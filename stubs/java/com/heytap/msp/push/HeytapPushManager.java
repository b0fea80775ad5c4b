// Stand-in for OPPO (Heytap) push, served only by OPPO's own download. There is no Heytap push service
// here: the phone does not support it (isSupportPush is false) unless a test says so, and register
// reaches no server, so there is no register id until a test hands one (setRegisterIdForTest); the
// callback then hears of it as from the service. No Heytap notification is ever posted. A data
// message comes only when a test hands one (deliverMessageForTest): the app's declared message
// service is started with it, as the Heytap service does.
package com.heytap.msp.push;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.heytap.msp.push.service.DataMessageCallbackService;

public final class HeytapPushManager {
    private static boolean supported;
    private static String handedId;
    private static String registerId;
    private static ICallBackResultService callback;

    private HeytapPushManager() {
    }

    /** Test hooks: whether the phone has the Heytap service, and the id it would assign. */
    public static void setSupportedForTest(boolean value) {
        supported = value;
    }

    public static void setRegisterIdForTest(String id) {
        handedId = id;
    }

    /** Test hook: the Heytap service receives a data message for this app. */
    public static void deliverMessageForTest(Context context, String content) {
        Intent intent = new Intent(DataMessageCallbackService.ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName())
                .putExtra(DataMessageCallbackService.EXTRA_CONTENT, content);
        ResolveInfo service = context.getPackageManager().resolveService(intent, 0);
        context.startService(intent.setClassName(context, service.serviceInfo.name));
    }

    /**
     * needLog is ignored and nothing is set up, while Heytap starts its SDK here.
     */
    public static void init(Context context, boolean needLog) {
    }

    public static boolean isSupportPush(Context context) {
        return supported;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService cb) {
        callback = cb;
        if (!supported) {
            if (cb != null) cb.onRegister(-2, null);
            return;
        }
        registerId = handedId;
        if (cb != null && registerId != null) cb.onRegister(0, registerId);
    }

    public static String getRegisterID() {
        return registerId;
    }

    public static void unRegister() {
        registerId = null;
        if (callback != null) callback.onUnRegister(0);
    }

    public static void clearNotifications() {
    }

    /**
     * This does nothing; Heytap asks the user for notification permission here.
     */
    public static void requestNotificationPermission() {
    }
}
