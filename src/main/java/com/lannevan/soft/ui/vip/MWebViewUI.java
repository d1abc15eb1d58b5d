/*
 * Opens a web page whose title and address arrive in the intent extras, with JavaScript and DOM
 * storage enabled. In-page product links go to a bundled product detail page instead of loading in
 * this WebView.
 */
package com.lannevan.soft.ui.vip;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lannevan.soft.R;
import com.lannevan.soft.ui.BaseUI;
import com.lannevan.soft.ui.NearShopWebUI;
import com.lannevan.soft.utils.Util;

/**
 * 按传入的标题和地址显示网页
 */
@ContentView(R.layout.ui_my_webview)
public class MWebViewUI extends BaseUI {
    @ViewInject(R.id.mWebView)
    private WebView mWebView;
    /**
     * These empty defaults are kept when the intent carries no extras.
     */
    private String titleStr = "";
    private String urlStr = "";

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {

    }

    @Override
    protected void prepareData() {
        Bundle bundle = getIntent().getExtras();
        // 获取标题内容
        if (bundle != null) {
            titleStr = bundle.getString("title");
            urlStr = bundle.getString("url");
        }

        setTitle(titleStr);

        WebSettings mWebSettings = mWebView.getSettings();
        //是否支持javascript
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 不显示内置缩放控件
        mWebSettings.setBuiltInZoomControls(false);

        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setBlockNetworkImage(false);
        mWebSettings.setSupportMultipleWindows(false);
        mWebSettings.setBlockNetworkImage(false);
        mWebSettings.setNeedInitialFocus(false);
        // 专题页的商品链接 url://prodetailed|||id 打开商品详情，同 Home_TopicCon
        mWebView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!url.startsWith("url://prodetailed|||")) return false;
                Intent intent = new Intent(MWebViewUI.this, NearShopWebUI.class);
                intent.putExtra("url", "file:///android_asset/h5/ProductDetails.html?sid=" + url.substring(20) + "&ch=1&token=" + Util.getDataOut(MWebViewUI.this, "token"));
                intent.putExtra("isYsType", 0);
                startActivity(intent);
                return true;
            }
        });
        mWebView.loadUrl(urlStr);
    }

    /**
     * 按回退键直接关闭界面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key is reported as handled, so back closes the screen at once instead of stepping
        // back through the page history, and other keys get no default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return true;
    }
}
