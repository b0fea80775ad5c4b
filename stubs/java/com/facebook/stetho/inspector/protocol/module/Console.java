// Stand-in for Stetho (its jars are not served): the console message kinds the app logs with.
package com.facebook.stetho.inspector.protocol.module;

public class Console {
    /**
     * Stetho also has WARNING, ERROR and DEBUG levels.
     */
    public enum MessageLevel {
        LOG
    }

    public enum MessageSource {
        OTHER
    }
}
