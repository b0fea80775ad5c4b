// Stand-in for Sentry Android 2.x: the Android options (whether native crashes are captured).
package io.sentry.android.core;

import io.sentry.core.SentryOptions;

public class SentryAndroidOptions extends SentryOptions {
    private boolean enableNdk = true;

    public boolean isEnableNdk() {
        return enableNdk;
    }

    public void setEnableNdk(boolean enableNdk) {
        this.enableNdk = enableNdk;
    }
}
