// Stand-in for the Alipay SDK's PayTask (the rest of the SDK stays): the Alipay app and its
// server, a billing service, are absent, and the served SDK tries to reach them. Payment always
// answers unpaid; an order is paid only by the payment notice the server gets.
// Only the members the app calls.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "支付未完成");
        result.put("result", "");
        return result;
    }
}
