// Stand-in for Xiaomi MiPush's log switch (see MiPushClient): keeps the logger it is given.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public final class Logger {
    static LoggerInterface logger;
    static boolean fileLog = true;

    private Logger() {
    }

    public static void setLogger(Context context, LoggerInterface l) {
        // The logger is only stored, and none of the shown MiPush stubs ever calls it.
        logger = l;
    }

    public static void disablePushFileLog(Context context) {
        fileLog = false;
    }
}
