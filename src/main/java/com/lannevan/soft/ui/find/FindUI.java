/*
 * Shows the article titled 平台简介 in a WebView. Setup sets the screen title, calls backGone and
 * enables JavaScript. prepareData then posts ch, the stored token and the title to the host's
 * getartbyname endpoint. A reply with code 0 makes the WebView load the host's artinfo page for
 * the returned article id. Any other code shows a toast instead, and a request failure toasts the
 * library's message.
 */
package com.lannevan.soft.ui.find;

import android.webkit.WebView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.HomeNewsBean;
import com.lannevan.soft.ui.BaseUI;
import com.lannevan.soft.utils.Util;

/**
 * 平台简介：显示名为"平台简介"的文章
 */
@ContentView(R.layout.vip_h5)
public class FindUI extends BaseUI {

    @ViewInject(R.id.vip_wv)
    private WebView wv_find;

    @Override
    protected void back() {
        exit();
    }

    @Override
    protected void setControlBasis() {
        setTitle("平台简介");
        backGone();
        // Enabled so that the artinfo page loaded later can run its scripts.
        wv_find.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void prepareData() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("ch", "1");
        params.addBodyParameter("token", Util.getDataOut(this, "token"));
        params.addBodyParameter("title", "平台简介");
        String url = getString(R.string.host) + getString(R.string.getartbyname);
        new HttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Two kinds of reply end in this catch: one Gson cannot parse, and a code-0 reply
                // whose data is null, which throws on getId. Both only print the trace, leaving
                // the page empty with no toast.
                try {
                    HomeNewsBean bean = new Gson().fromJson(responseInfo.result, HomeNewsBean.class);
                    if (bean.getCode() == 0) {
                        // The URL is the host, then /art/artinfo.html?id=, then the article id.
                        // For example, id 7 gives the host followed by /art/artinfo.html?id=7.
                        wv_find.loadUrl(getString(R.string.host) + "/art/artinfo.html?id=" + bean.getData().getId());
                    } else {
                        makeText("暂无平台简介");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                makeText(msg);
            }
        });
    }
}
