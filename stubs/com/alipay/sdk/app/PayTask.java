// Stands in for the Alipay SDK's PayTask (com.alipay.sdk.app), which no registry serves. Payments are a service
// that is not rebuilt: this stand-in never pays. payV2 answers as the SDK does when the user leaves the payment
// unfinished, resultStatus "6001".
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "支付未完成");
        return result;
    }
}
