// Working replacement for the OkGo fork (com.zizoy.okgo): written from this app's calls; requests go to okhttp3.
package com.zizoy.okgo;

import com.zizoy.okgo.request.BaseRequest;

import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkHttpClient client = new OkHttpClient();

    public static OkHttpClient getOkHttpClient() {
        return client;
    }

    public static <T> BaseRequest<T> get(String url) {
        return new BaseRequest<T>(url);
    }
}
