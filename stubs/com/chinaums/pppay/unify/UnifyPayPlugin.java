// Stand-in for ChinaUMS unified pay's UnifyPayPlugin (no payment here): sendPayRequest tells the listener, on the
// main thread, "1000" (cancelled) unless a test sets another answer with setResult.
package com.chinaums.pppay.unify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UnifyPayPlugin {
    private static final UnifyPayPlugin instance = new UnifyPayPlugin();
    private static String resultCode = "1000", resultInfo = "支付取消";
    private UnifyPayListener listener;

    public static void setResult(String code, String info) {
        resultCode = code;
        resultInfo = info;
    }

    public static UnifyPayPlugin getInstance(Context context) {
        return instance;
    }

    public void setListener(UnifyPayListener listener) {
        this.listener = listener;
    }

    public void sendPayRequest(UnifyPayRequest request) {
        final UnifyPayListener l = listener;
        final String code = resultCode, info = resultInfo;
        if (l != null) new Handler(Looper.getMainLooper()).post(() -> l.onResult(code, info));
    }
}
