package com.lannevan.soft.ui.vip;

import com.lannevan.soft.MyApplication;
import com.lannevan.soft.ui.BaseUI;

/**
 * City selection screen; registered with the application so it can be closed together with the
 * others.
 */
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
