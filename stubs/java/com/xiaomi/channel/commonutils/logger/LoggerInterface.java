// Stand-in for Xiaomi MiPush's logger callback (see com.xiaomi.mipush.sdk.MiPushClient).
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void setTag(String tag);

    void log(String content);

    void log(String content, Throwable t);
}
