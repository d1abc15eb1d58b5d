/*
 * Shows the product detail screen from the h5 layout: setup sets the title and registers the
 * activity with MyApplication, prepareData does nothing, and back simply closes the activity.
 */
package com.lannevan.soft.ui.mall;

import android.webkit.WebView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.ui.BaseUI;

/**
 * 商品详情
 */
@ContentView(R.layout.h5)
public class MallMainUI extends BaseUI {
    private WebView wb;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("商品详情");
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    protected void prepareData() {
    }

}
