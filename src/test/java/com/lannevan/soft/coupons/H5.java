package com.lannevan.soft.coupons;

import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.lannevan.soft.TestShop;

import shopserver.ShopServer;

/** Drives the pages' "Android" bridge (Java4HtmlUtils) as their script would; Robolectric runs no JavaScript. */
final class H5 {
    private H5() {
    }

    /** getcllist(host + api, params, callback) as the page sends it; returns the reply handed to the callback. */
    static JSONObject get(WebView wv, String api, String params, String callback) throws Exception {
        TestShop.bridge(wv, "getcllist", ShopServer.HOST + api, params, callback);
        return TestShop.reply(wv, callback);
    }
}
