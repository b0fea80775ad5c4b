// Stand-in for Sentry Android 2.x: the client options (DSN, the filter run before sending, and
// whether native crashes would be captured).
package io.sentry.core;

public class SentryOptions {
    public interface BeforeSendCallback {
        SentryEvent execute(SentryEvent event, Object hint);
    }

    private String dsn;
    private BeforeSendCallback beforeSend;
    /**
     * Only stored here; in Sentry's Android SDK it switches native crash capture on or off.
     */
    private boolean enableNdk = true;

    public String getDsn() {
        return dsn;
    }

    public void setDsn(String dsn) {
        this.dsn = dsn;
    }

    public BeforeSendCallback getBeforeSend() {
        return beforeSend;
    }

    public void setBeforeSend(BeforeSendCallback beforeSend) {
        this.beforeSend = beforeSend;
    }

    public boolean isEnableNdk() {
        return enableNdk;
    }

    public void setEnableNdk(boolean enableNdk) {
        this.enableNdk = enableNdk;
    }
}
