/*
 * Shows a screen titled "选择城市" and registers it with the application's activity list. It loads no
 * data, and back closes it.
 */
package com.lannevan.soft.ui.vip;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.ui.BaseUI;

@ContentView(R.layout.changeaddressui)
public class ChangeAddressUI extends BaseUI {
    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("选择城市");
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    protected void prepareData() {
    }
}
