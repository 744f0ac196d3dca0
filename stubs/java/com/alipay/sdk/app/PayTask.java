// Stand-in for the Alipay SDK's PayTask (not the real library): billing is not rebuilt, and the served SDK reaches
// Alipay's servers. pay answers at once that the payment was not made (cancelled, "6001").
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Blocks as the real one does until the payment ends; here it ends unpaid at once. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
