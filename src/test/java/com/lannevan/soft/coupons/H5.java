package com.lannevan.soft.coupons;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lannevan.soft.Wait;

import java.lang.reflect.Method;

import shopserver.ShopServer;

/** Drives the pages' "Android" bridge (Java4HtmlUtils) as their script would; Robolectric runs no JavaScript. */
final class H5 {
    private H5() {
    }

    static void call(WebView wv, String method, String... args) throws Exception {
        Object bridge = shadowOf(wv).getJavascriptInterface("Android");
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method m = bridge.getClass().getMethod(method, types);
        m.setAccessible(true);
        m.invoke(bridge, (Object[]) args);
    }

    /** getcllist(host + api, params, callback) as the page sends it; returns the reply handed to the callback. */
    static JSONObject get(WebView wv, String api, String params, String callback) throws Exception {
        call(wv, "getcllist", ShopServer.HOST + api, params, callback);
        String head = "javascript:" + callback + "('";
        Wait.until(() -> String.valueOf(shadowOf(wv).getLastLoadedUrl()).startsWith(head));
        String url = shadowOf(wv).getLastLoadedUrl();
        return JSON.parseObject(url.substring(head.length(), url.length() - 2));
    }
}
