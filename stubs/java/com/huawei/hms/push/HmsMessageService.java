// Stand-in for Huawei HMS Core push (only on Huawei's own repository): the service HMS would
// bind to hand the app a new push token. Nothing binds to it here.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {
    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
