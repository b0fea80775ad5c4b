// Stand-in for Stetho (its jars are not served). Stetho would show the message in the Chrome
// DevTools console; with no inspector here it goes to logcat instead.
package com.facebook.stetho.inspector.console;

import android.util.Log;

import com.facebook.stetho.inspector.protocol.module.Console;

public final class CLog {
    private static final String TAG = "CLog";

    private CLog() {
    }

    public static void writeToConsole(Console.MessageLevel level, Console.MessageSource source, String message) {
        Log.i(TAG, "[" + level + "/" + source + "] " + message);
    }
}
