/*
 * Registers the activity with MyApplication during setup and does nothing else. Back handling and
 * prepareData have empty bodies.
 */
package com.lannevan.soft.ui.vip;

import com.lannevan.soft.MyApplication;
import com.lannevan.soft.ui.BaseUI;

/**
 * 用户建议
 */
public class UserTalkUI extends BaseUI {
    @Override
    protected void back() {

    }

    @Override
    protected void setControlBasis() {
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    protected void prepareData() {

    }
}
