/*
 * Shows one order line from intent extras and submits a partial-return request for it.
 * setControlBasis fills the header from the extras ocode, time, name, num and img. The submit
 * click posts orderid, the entered count and the reason with type 1 to the applyreturn endpoint
 * through NetUtils. On success it shows the server's desc text, posts an EventBus event tagged
 * refreshsh and closes; on failure it shows the message and stays open.
 */
package com.lannevan.soft.ui.vip;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.BaseBean;
import com.lannevan.soft.network.NetUtils;
import com.lannevan.soft.ui.BaseUI;
import com.lannevan.soft.utils.Util;

import org.simple.eventbus.EventBus;

/**
 * 部分退货申请：一条订单明细按数量退货
 */
@ContentView(R.layout.tuihuo)
public class BuFengtuiUI extends BaseUI {

    @ViewInject(R.id.tv_tui_code)
    TextView tv_tui_code;
    @ViewInject(R.id.tv_tui_time)
    TextView tv_tui_time;
    @ViewInject(R.id.iv_tui_img)
    ImageView iv_tui_img;
    @ViewInject(R.id.tv_tui_name)
    TextView tv_tui_name;
    @ViewInject(R.id.tv_tui_num)
    TextView tv_tui_num;
    @ViewInject(R.id.et_tui_count)
    EditText et_tui_count;
    @ViewInject(R.id.et_tui_reason)
    EditText et_tui_reason;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        MyApplication.getInstance().addActivity(this);
        setTitle("部分退货");
        tv_tui_code.setText("订单号：" + getIntent().getStringExtra("ocode"));
        tv_tui_time.setText("下单时间：" + getIntent().getStringExtra("time"));
        tv_tui_name.setText(getIntent().getStringExtra("name"));
        tv_tui_num.setText("实收数量：" + getIntent().getStringExtra("num"));
        MyApplication.bitmapUtils.display(iv_tui_img, getIntent().getStringExtra("img"));
    }

    @Override
    protected void prepareData() {
    }

    @OnClick(R.id.tv_tui_submit)
    private void submit(View v) {
        // This is the same endpoint ZhengdantuiUI calls; the two requests differ only in type (1
        // here, 2 there) and in this one sending a count.
        String url = getResources().getString(R.string.host).concat("/api/app/order/applyreturn");
        RequestParams params = new RequestParams();
        params.addBodyParameter("ch", "1");
        params.addBodyParameter("token", Util.getDataOut(this, "token"));
        params.addBodyParameter("orderid", getIntent().getStringExtra("orderid"));
        params.addBodyParameter("type", "1");
        // The count is sent exactly as typed, with no parsing, so an empty field goes out as an
        // empty string.
        params.addBodyParameter("count", et_tui_count.getText().toString());
        params.addBodyParameter("reason", et_tui_reason.getText().toString());
        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                makeText(baseBean.getDesc());
                // Subscribers pick this event out by the refreshsh tag; the whole-order return
                // screen posts the same tag and the same payload.
                EventBus.getDefault().post(0, "refreshsh");
                finish();
            }

            @Override
            public void onFailure(String msg) {
                makeText(msg);
            }
        });
    }
}
