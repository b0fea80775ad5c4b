// Stand-in for Huawei HMS 2.x HuaweiApiClient. HMS Core is never present on a device running
// this build, so connect() always fails: it reports ConnectionResult.SERVICE_MISSING to the
// failed listener on the main thread, as the real client does when HMS is not installed.
package com.huawei.hms.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class HuaweiApiClient {
    public interface ConnectionCallbacks {
        void onConnected();

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    /** The APIs asked for do not matter: without HMS Core none of them can connect. */
    public static final class Builder {
        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            return this;
        }

        public HuaweiApiClient build() {
            return new HuaweiApiClient();
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable reportMissing = new Runnable() {
        @Override
        public void run() {
            OnConnectionFailedListener listener = failedListener;
            if (listener != null) {
                listener.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
            }
        }
    };
    // never called back: the connection never succeeds
    private ConnectionCallbacks connectionCallbacks;
    private OnConnectionFailedListener failedListener;

    private HuaweiApiClient() {
    }

    public void setConnectionCallbacks(ConnectionCallbacks callbacks) {
        this.connectionCallbacks = callbacks;
    }

    public void setConnectionFailedListener(OnConnectionFailedListener listener) {
        this.failedListener = listener;
    }

    public void connect(Activity activity) {
        mainHandler.removeCallbacks(reportMissing);
        mainHandler.post(reportMissing);
    }

    /**
     * Unlike the real client, there is no connection to close here: this only withdraws a failure
     * report that connect posted and that has not yet run.
     */
    public void disconnect() {
        mainHandler.removeCallbacks(reportMissing);
    }
}
