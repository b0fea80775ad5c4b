// Stand-in for the NetEase NIM SDK: a custom message attachment serialises itself to JSON.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment {
    String toJson(boolean send);
}
