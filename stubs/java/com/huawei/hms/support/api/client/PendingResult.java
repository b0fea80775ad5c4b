// Stand-in for Huawei HMS 2.x: an HMS call whose result comes later through a callback.
package com.huawei.hms.support.api.client;

public interface PendingResult<R> {
    void setResultCallback(ResultCallback<R> callback);
}
