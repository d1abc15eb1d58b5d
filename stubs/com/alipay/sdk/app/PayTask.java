// Stand-in for Alipay's PayTask (no payment here): pay answers not paid (resultStatus 6001, cancelled by the user)
// unless a test sets another answer with setResult.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static String result = "resultStatus={6001};memo={用户中途取消};result={}";

    public static void setResult(String answer) {
        result = answer;
    }

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return result;
    }
}
