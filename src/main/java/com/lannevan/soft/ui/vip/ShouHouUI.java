/*
 * After-sales screen that lists the child items of one order and opens the order-item screen for a
 * tapped child. get_data posts the stored token and the order id kept under "shoid" to the
 * order-info endpoint, and binds the reply's children to the list. setControlBasis registers the
 * screen on the default EventBus and onDestroy unregisters it. Any event tagged "refreshsh"
 * reloads the list.
 */
package com.lannevan.soft.ui.vip;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.adapter.ShouhouitemAdapter;
import com.lannevan.soft.beans.OrderDatailsbean;
import com.lannevan.soft.ui.BaseUI;
import com.lannevan.soft.ui.mall.OrderShowlist_a;
import com.lannevan.soft.utils.MyListviewForScrollview;
import com.lannevan.soft.utils.Util;
import com.lannevan.soft.utils.logs.LogHandle;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@ContentView(R.layout.shengqingshouhoulayout)
public class ShouHouUI extends BaseUI {


    /**
     * A list meant to sit inside a scroll view; each successful load gives it a new adapter.
     */
    @ViewInject(R.id.id_my_shouhoulist)
    private MyListviewForScrollview list;
    private ShouhouitemAdapter shouhouitemAdapter;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        MyApplication.getInstance().addActivity(this);
        EventBus.getDefault().register(this);
        setTitle("申请售后服务");
    }

    /**
     * Reloads through get_data for any int posted with tag "refreshsh", and the int itself is not
     * used. Events arrive only between the register call in setControlBasis and the unregister
     * call in onDestroy.
     */
    @Subscriber(tag = "refreshsh")
    public void refresh(int t) {
        get_data();
    }

    @Override
    protected void prepareData() {
        get_data();
    }

    private void get_data() {
        String url = getResources().getString(R.string.host).concat(getResources().getString(R.string.order_info));
        // The order id is read from local storage under "shoid", not from the Intent.
        String shoid = Util.getDataOut(ShouHouUI.this, "shoid");
        HttpUtils hp = new HttpUtils();
        RequestParams p = new RequestParams();
        p.addBodyParameter("token", Util.getDataOut(ShouHouUI.this, "token"));
        p.addBodyParameter("oid", shoid);
        p.addBodyParameter("ch","1");
        hp.send(HttpRequest.HttpMethod.POST, url, p, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    Gson gson = new Gson();
                    OrderDatailsbean odb = gson.fromJson(responseInfo.result.toString(), OrderDatailsbean.class);
                    int code = odb.getCode();
                    // Only code 0 rebinds the list; any other code leaves the previous adapter and
                    // items in place.
                    if (code == 0) {
                        final List<OrderDatailsbean.DataBean.ChildrenBean> children = odb.getData().getChildren();
                        shouhouitemAdapter = new ShouhouitemAdapter(ShouHouUI.this, children);
                        list.setAdapter(shouhouitemAdapter);
                        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Stores the tapped child's own id under "oid" in local storage,
                                // while the Intent's oid extra carries the child's orderid, so the
                                // next screen can see both values.
                                Util.saveDataInto(ShouHouUI.this, "oid", "" + children.get(position).getId());
                                Intent intent = new Intent(ShouHouUI.this, OrderShowlist_a.class);
                                intent.putExtra("oid",""+children.get(position).getOrderid());
                                startActivity(intent);
                            }
                        });
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    LogHandle.error("Vipui","",e,"/ShouHouUI/get_data/onSuccess");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in setControlBasis, so EventBus stops calling
        // refresh on a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
