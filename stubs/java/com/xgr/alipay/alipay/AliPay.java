// Stand-in for EasyPay's Alipay strategy (com.xgr.alipay, not served). There is no Alipay here:
// every payment answers "cancelled" (Alipay resultStatus 6001), the way a user backing out of the
// cashier would, on the main thread. Only a test's own call to answerPaidOnce may make the next
// payment answer paid (9000); its confirmer is handed the order string (e.g. to tell the API
// server replacement that the order was paid) and decides the answer.
package com.xgr.alipay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xgr.easypay.callback.IPayCallback;

import java.util.function.Predicate;

public class AliPay {
    private static Predicate<String> confirmer;

    /** Test hook: the next payment answers paid when [confirm] accepts its order string. */
    public static synchronized void answerPaidOnce(Predicate<String> confirm) {
        confirmer = confirm;
    }

    private static synchronized Predicate<String> takeConfirmer() {
        Predicate<String> c = confirmer;
        confirmer = null;
        return c;
    }

    public void pay(Activity activity, AlipayInfoImpli payInfo, IPayCallback payCallback) {
        // The confirmer is taken before the checks, so a payment with a null or empty order string
        // still uses it up and answers cancelled.
        Predicate<String> confirm = takeConfirmer();
        String orderInfo = payInfo.getOrderInfo();
        boolean paid = confirm != null && orderInfo != null && !orderInfo.isEmpty() && confirm.test(orderInfo);
        // failed is never called here, so every payment ends in either success or cancel.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (paid) {
                payCallback.success();
            } else {
                payCallback.cancel();
            }
        });
    }
}
