/*
 * Loads an H5 page from the url extra through Java4HtmlUtils and waits for the page to hand back
 * JSON. getJson then returns that JSON to the caller and closes the screen, so it acts as a
 * picker. Backing out finishes without setting a result.
 */
package com.lannevan.soft.ui.shopcar;

import android.content.Intent;
import android.webkit.WebView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lannevan.soft.R;
import com.lannevan.soft.ui.BaseUI;
import com.lannevan.soft.utils.Java4HtmlUtils;

/**
 * H5页面(店铺详情、收货地址)；页面通过showButtonA(json)返回所选数据：resultCode 2，extra "disp"
 */
@ContentView(R.layout.vip_h5)
public class ShopWebUI extends BaseUI implements Java4HtmlUtils.GetJson {

    @ViewInject(R.id.vip_wv)
    private WebView webView;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getIntent().getStringExtra("title"));
    }

    @Override
    protected void prepareData() {
        Java4HtmlUtils java4Html = Java4HtmlUtils.getInstance(this);
        java4Html.init(webView, getIntent().getStringExtra("url"));
        java4Html.setGetJson(this);
    }

    @Override
    public void getJson(String json) {
        // Code 2 lets the caller tell this result apart from others.
        setResult(2, new Intent().putExtra("disp", json));
        finish();
    }
}
