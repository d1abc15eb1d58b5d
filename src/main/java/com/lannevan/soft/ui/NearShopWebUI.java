package com.lannevan.soft.ui;

import android.webkit.WebView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lannevan.soft.R;
import com.lannevan.soft.utils.Java4HtmlUtils;

/**
 * 商品详情等H5页面：extras url、isYsType(预售类型)、title
 */
@ContentView(R.layout.near_shop_web)
public class NearShopWebUI extends BaseUI implements Java4HtmlUtils.ShowLL, Java4HtmlUtils.ShowAlert {

    @ViewInject(R.id.near_wv)
    private WebView webView;
    private int isYsType;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        String title = getIntent().getStringExtra("title");
        setTitle(title == null ? "商品详情" : title);
        isYsType = getIntent().getIntExtra("isYsType", 0);
    }

    @Override
    protected void prepareData() {
        Java4HtmlUtils java4Html = Java4HtmlUtils.getInstance(this);
        java4Html.init(webView, getIntent().getStringExtra("url"));
        java4Html.setShowLL(this);
        java4Html.setShowAlert(this);
    }

    // 页面内跳转时的标题
    @Override
    public void showLL(final String str) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setTitle(str);
            }
        });
    }

    @Override
    public void ShowAlert(final String remind) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                makeText(remind);
            }
        });
    }
}
