// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): no payment can be made here, so every
// payment answers unpaid, as when the user leaves the Alipay flow: resultStatus 6001 in Alipay's
// result string, resultStatus={...};memo={...};result={...}.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Runs the payment for orderInfo and returns its result string; here always unpaid. */
    public String pay(String orderInfo, boolean showPayLoading) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
