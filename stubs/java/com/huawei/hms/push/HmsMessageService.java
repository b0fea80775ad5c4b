// Stand-in for Huawei HMS Core push (only on Huawei's own repository): the service HMS starts to
// hand the app a new push token or a data (pass-through) message. Nothing starts it here unless a
// test hands a message (deliverMessageForTest): the app's declared service is then started with
// it, as HMS does.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

public class HmsMessageService extends Service {
    static final String ACTION_MESSAGING_EVENT = "com.huawei.push.action.MESSAGING_EVENT";
    static final String EXTRA_DATA = "message_body";

    /** Test hook: HMS receives a data message for this app. */
    public static void deliverMessageForTest(Context context, String data) {
        Intent intent = new Intent(ACTION_MESSAGING_EVENT).setPackage(context.getPackageName()).putExtra(EXTRA_DATA, data);
        ResolveInfo service = context.getPackageManager().resolveService(intent, 0);
        context.startService(intent.setClassName(context, service.serviceInfo.name));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra(EXTRA_DATA)) {
            onMessageReceived(new RemoteMessage(intent.getStringExtra(EXTRA_DATA)));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    /**
     * This stub never calls it, because no token is ever issued here, while real HMS calls it
     * whenever a push token is assigned or refreshed.
     */
    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
