/*
 * Shows a bank payment page: the title and abc_url extras set the title bar text and the page
 * loaded in the WebView, with JavaScript and DOM storage enabled. The screen also registers itself
 * with the application's activity list.
 */
package com.lannevan.soft.ui.shopcar;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.ui.BaseUI;

/**
 * 银行支付网页：extras abc_url(支付地址)、title
 */
@ContentView(R.layout.ui_my_webview)
public class AbcWebView extends BaseUI {
    @ViewInject(R.id.mWebView)
    private WebView mWebView;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        MyApplication.getInstance().addActivity(this);
        setTitle(getIntent().getStringExtra("title"));
    }

    @Override
    protected void prepareData() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient makes links and redirects load in this WebView rather than in an
        // external browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getIntent().getStringExtra("abc_url"));
    }
}
