// Stand-in for Alipay's payment SDK (billing, not rebuilt): no payment can be made here, so every order answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public static final String UNPAID = "unpaid";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return UNPAID;
    }
}
