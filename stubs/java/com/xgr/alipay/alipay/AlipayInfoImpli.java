// Stand-in for EasyPay's Alipay module (com.xgr.alipay, not served): the order to pay.
package com.xgr.alipay.alipay;

public class AlipayInfoImpli {
    private String orderInfo;

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }
}
