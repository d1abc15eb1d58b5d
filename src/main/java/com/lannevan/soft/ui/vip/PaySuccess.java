/*
 * Shows the payment-success screen. Its title is set in setControlBasis, and prepareData fills the
 * amount view with the string stored under the "payMo" key. Back simply finishes the screen.
 */
package com.lannevan.soft.ui.vip;

import android.widget.Button;
import android.widget.TextView;

import com.lidroid.mutils.views.MyGridView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.PayInfoPbject;
import com.lannevan.soft.ui.BaseUI;
import com.lannevan.soft.utils.Util;

@ContentView(R.layout.paysucess)
public class PaySuccess extends BaseUI {

    private String order_id;
    @ViewInject(R.id.tv_ordermoney)
    TextView ordermoney;
    @ViewInject(R.id.back_home)
    Button back_home;
    @ViewInject(R.id.look_order)
    Button look_order;
    @ViewInject(R.id.gridview_tj)
    MyGridView gridView;
    String payinfo;
    private PayInfoPbject pi;
    String money;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        MyApplication.getInstance().addActivity(this);
        setTitle("订单支付成功");
    }

    @Override
    protected void prepareData() {
        // The stored string is shown as is, with no currency sign or formatting; if nothing was
        // saved under "payMo", the view shows whatever Util.getDataOut returns.
        ordermoney.setText(Util.getDataOut(this,"payMo"));
    }
}
