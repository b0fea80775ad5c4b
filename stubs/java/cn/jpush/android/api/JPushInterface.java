// Stand-in for the JPush (Jiguang) SDK, which no Maven registry serves. There is no JPush
// service here: no registration ever happens, so the registration id is always empty, and no
// JPush notification is ever posted, so there is nothing to clear. A custom message comes only
// when a test hands one (deliverMessageForTest), broadcast to the app's receiver as JPush does.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class JPushInterface {
    private static final String TAG = "JPushInterface";
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    private static boolean debug;

    private JPushInterface() {
    }

    /** Test hook: JPush receives a custom message for this app. */
    public static void deliverMessageForTest(Context context, String message) {
        context.sendBroadcast(new Intent(ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName()).putExtra(EXTRA_MESSAGE, message));
    }

    /**
     * Here the flag only decides whether init logs its one line; in JPush it switches on the SDK's
     * own debug logging.
     */
    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void init(Context context) {
        if (debug) {
            Log.d(TAG, "init: no JPush service on this build, nothing is registered");
        }
    }

    public static void resumePush(Context context) {
    }

    public static void stopPush(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void clearAllNotifications(Context context) {
    }

    public static void clearLocalNotifications(Context context) {
    }
}
