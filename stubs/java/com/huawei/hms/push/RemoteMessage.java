// Stand-in for Huawei HMS Core push: a message HMS hands to the app, with its data.
package com.huawei.hms.push;

public class RemoteMessage {
    private final String data;

    RemoteMessage(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
