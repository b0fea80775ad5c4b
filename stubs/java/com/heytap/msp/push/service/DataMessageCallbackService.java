// Stand-in for OPPO (Heytap) push: the service the app extends and declares to receive data
// (pass-through) messages, which the Heytap service starts with each message.
package com.heytap.msp.push.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.heytap.msp.push.mode.DataMessage;

public class DataMessageCallbackService extends Service {
    public static final String ACTION_RECEIVE_MESSAGE = "com.heytap.msp.push.RECEIVE_MCS_MESSAGE";
    public static final String EXTRA_CONTENT = "content";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            processMessage(getApplicationContext(), new DataMessage(intent.getStringExtra(EXTRA_CONTENT)));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void processMessage(Context context, DataMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
