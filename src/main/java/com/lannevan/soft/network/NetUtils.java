/*
 * Wraps the base HTTP helper so callers receive a parsed BaseBean instead of a raw response
 * string. Each send overload forwards its arguments to the matching superclass overload, after
 * wrapping the caller's NetBack with getBack. On a response, the wrapper logs the body, parses it
 * into a BaseBean, stores the raw text on the bean, and routes it by its code field. A single
 * shared instance is created lazily by getNetUtils.
 */
package com.lannevan.soft.network;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.MUtilsHttpUtils;
import com.lidroid.mutils.utils.Log;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannevan.soft.beans.BaseBean;

/**
 * 封装网络请求
 */

public class NetUtils extends MUtilsHttpUtils {
    private static NetUtils netUtils;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static NetUtils getNetUtils() {
        if (netUtils == null) {
            netUtils = new NetUtils(5000);
        }
        return netUtils;
    }

    /**
     * The remaining superclass arguments are fixed, with POST as the method, so every instance
     * differs only in its connection timeout.
     */
    public NetUtils(int connTimeout) {
        super(connTimeout, 100L, HttpRequest.HttpMethod.POST, true);
    }

    public <T> HttpHandler<String> send(String url, RequestParams params, final NetBack netBack) {
        return super.send(url, params, getBack(netBack));
    }

    public <T> HttpHandler<String> send(boolean isCache, String url, RequestParams params, final NetBack netBack) {
        return super.send(isCache, url, params, getBack(netBack));
    }

    public <T> HttpHandler<String> send(String url, RequestParams params, HttpRequest.HttpMethod method, final NetBack netBack) {
        return super.send(url, params, method, getBack(netBack));
    }

    public <T> HttpHandler<String> send(boolean isCache, String url, RequestParams params, HttpRequest.HttpMethod method, final NetBack netBack) {
        return super.send(isCache, url, params, method, getBack(netBack));
    }

    /**
     * Adapts a NetBack to the superclass HttpBack. Transport failures pass straight through, and
     * server-side rejections are turned into onFailure calls.
     */
    private HttpBack getBack(final NetBack netBack) {
        HttpBack httpBack = new HttpBack() {
            @Override
            public void onFailure(String throwable) {
                netBack.onFailure(throwable);
            }

            @Override
            public void onSuccess(String s) {
                Log.e(s);
                BaseBean baseBean = JSONObject.parseObject(s, BaseBean.class);
                // Keeps the full raw response text on the bean alongside the parsed fields.
                baseBean.setH5Json(s);
                // Only a code that is exactly the string "0" counts as success. A code of "1", or
                // a missing code that reads as null, sends the bean's desc to onFailure.
                if ("0".equals(baseBean.getCode())) {
                    netBack.onSuccess(baseBean);
                } else {
                    netBack.onFailure(baseBean.getDesc());
                }
            }

        };
        return httpBack;
    }

    public interface NetBack {
        void onSuccess(BaseBean baseBean);

        void onFailure(String s);
    }
}
