/*
 * Shows the user's QR code screen from a fixed layout and sets its title. It loads no data, and
 * back only finishes the activity.
 */
package com.lannevan.soft.ui.vip;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.ui.BaseUI;

@ContentView(R.layout.erweimaui)
public class MyTwoWei extends BaseUI {
    @Override
    protected void back() {
            finish();
    }

    @Override
    protected void setControlBasis() {
        MyApplication.getInstance().addActivity(this);
        setTitle("我的二维码");
    }

    @Override
    protected void prepareData() {

    }
}
