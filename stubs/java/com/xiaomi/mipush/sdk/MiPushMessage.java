// Stand-in for Xiaomi MiPush: a message the MiPush service hands to the app, with its content.
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
    private final String content;

    MiPushMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
