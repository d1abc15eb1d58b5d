/*
 * Submits a return request for a whole order. setControlBasis shows the order code and time from
 * the code and time extras, and hides the per-item block of the shared tuihuo layout. The submit
 * click sends orderid and the reason, with type 2 and no count, to the same applyreturn endpoint
 * the partial return uses. On success it shows the server text, posts the refreshsh EventBus event
 * and closes; on failure it shows the message and stays open.
 */
package com.lannevan.soft.ui.vip;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
 * 整单退货申请
 */
@ContentView(R.layout.tuihuo)
public class ZhengdantuiUI extends BaseUI {

    @ViewInject(R.id.tv_tui_code)
    TextView tv_tui_code;
    @ViewInject(R.id.tv_tui_time)
    TextView tv_tui_time;
    @ViewInject(R.id.ll_tui_item)
    LinearLayout ll_tui_item;
    @ViewInject(R.id.et_tui_reason)
    EditText et_tui_reason;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        MyApplication.getInstance().addActivity(this);
        setTitle("整单退货");
        // The layout is shared with BuFengtuiUI; hiding ll_tui_item removes the single-item fields
        // this screen never binds.
        ll_tui_item.setVisibility(View.GONE);
        // This screen reads the order code from the code extra while the partial return reads
        // ocode, so callers must use the right key for each screen.
        tv_tui_code.setText("订单号：" + getIntent().getStringExtra("code"));
        tv_tui_time.setText("下单时间：" + getIntent().getStringExtra("time"));
    }

    @Override
    protected void prepareData() {
    }

    @OnClick(R.id.tv_tui_submit)
    private void submit(View v) {
        String url = getResources().getString(R.string.host).concat("/api/app/order/applyreturn");
        RequestParams params = new RequestParams();
        params.addBodyParameter("ch", "1");
        params.addBodyParameter("token", Util.getDataOut(this, "token"));
        params.addBodyParameter("orderid", getIntent().getStringExtra("orderid"));
        // Type 2 with no count parameter is what separates this request from BuFengtuiUI's, which
        // sends type 1 plus a count.
        params.addBodyParameter("type", "2");
        params.addBodyParameter("reason", et_tui_reason.getText().toString());
        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                makeText(baseBean.getDesc());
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
