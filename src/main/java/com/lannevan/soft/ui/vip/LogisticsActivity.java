/*
 * Shows the delivery progress of one order. setControlBasis reads the order id from the intent,
 * and prepareData posts it with the saved token to the order logistics endpoint. The JSON reply is
 * parsed with Gson, and its status and four timestamps are written into the text views.
 */
package com.lannevan.soft.ui.vip;

import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.LogisticsBean;
import com.lannevan.soft.ui.BaseUI;
import com.lannevan.soft.utils.Util;
import com.lannevan.soft.utils.logs.LogHandle;
import com.lannevan.soft.utils.other.OrderStatus;

@ContentView(R.layout.vip_logistica)
public class LogisticsActivity extends BaseUI {

    /**
     * Order id taken from the orderid extra and sent as a body parameter; it is null if the extra
     * is absent.
     */
    String orderid;
    @ViewInject(R.id.tv_ddfptime)
    private TextView tv_ddfptime;
    @ViewInject(R.id.tv_lrpctime)
    private TextView tv_lrpctime;
    @ViewInject(R.id.tv_pstime)
    private TextView tv_pstime;
    @ViewInject(R.id.tv_sltime)
    private TextView tv_sltime;
    @ViewInject(R.id.tv_statas)
    private TextView tv_statas;
    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        // Registers this screen in the application's activity list.
        MyApplication.getInstance().addActivity(this);
        setTitle("物流信息");
        orderid = getIntent().getStringExtra("orderid");
    }

    @Override
    protected void prepareData() {
        get_logistics();
    }

    private void get_logistics() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Util.getDataOut(this, "token"));
        params.addBodyParameter("ch", "1");
        params.addBodyParameter("orderid", orderid);
        String url = getResources().getString(R.string.host) + "/api/app/order/getLogistics";
        MyApplication.hp.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    Gson gson = new Gson();
                    // A reply that does not parse, or a null result, ends in
                    // the catch below.
                    LogisticsBean sr = gson.fromJson(responseInfo.result.toString(), LogisticsBean.class);
                    LogisticsBean.DataBean data = sr.getData();
                    // A reply without data leaves every view unchanged.
                    if (data == null) {
                        return;
                    }
                    // The status is concatenated into a string before OrderStatus maps it to
                    // display text.
                    tv_statas.setText(OrderStatus.StatusIdToShowText(data.getStatus() + ""));
                    tv_sltime.setText(data.getAccepttime());//受理时间
                    tv_lrpctime.setText(data.getEnterbatchtime());//批次时间
                    tv_ddfptime.setText(data.getAssigntime()); //分配时间
                    tv_pstime.setText(data.getDeliverdate());//配送时间


                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse errors and view errors are logged with this class and method path as
                    // the location.
                    LogHandle.error("Vipui", "", e, "/LogisticsActivity/get_logistics/onSuccess");
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {

            }
        });
    }
}
