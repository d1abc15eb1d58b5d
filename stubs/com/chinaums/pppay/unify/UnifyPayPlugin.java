// Stand-in for ChinaUMS unified pay's UnifyPayPlugin (no payment here): sendPayRequest tells the listener, on the
// main thread, "1000" (cancelled).
package com.chinaums.pppay.unify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UnifyPayPlugin {
    private static final UnifyPayPlugin instance = new UnifyPayPlugin();
    private UnifyPayListener listener;

    public static UnifyPayPlugin getInstance(Context context) {
        return instance;
    }

    public void setListener(UnifyPayListener listener) {
        this.listener = listener;
    }

    public void sendPayRequest(UnifyPayRequest request) {
        final UnifyPayListener l = listener;
        if (l != null) new Handler(Looper.getMainLooper()).post(() -> l.onResult("1000", "支付取消"));
    }
}
