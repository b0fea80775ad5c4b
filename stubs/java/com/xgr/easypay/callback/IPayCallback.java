// Stand-in for EasyPay (com.xgr.easypay, not served): the payment result callback.
package com.xgr.easypay.callback;

public interface IPayCallback {
    void success();

    void failed(int code, String message);

    void cancel();
}
