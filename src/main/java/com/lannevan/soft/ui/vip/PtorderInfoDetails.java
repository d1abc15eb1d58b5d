/*
 * Shows one points order on a detail screen. setControlBasis registers the activity with the
 * application, creates the progress dialog and keeps the order id. prepareData then fills the
 * order views from string extras that the list screen put in the Intent, and turns the status code
 * into a label. get_Info holds a server request for the same order that fills the same views from
 * the parsed reply. The dialog and the id are shared state, so setControlBasis has to run before
 * prepareData or get_Info.
 */
package com.lannevan.soft.ui.vip;

import android.widget.ImageView;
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
import com.lannevan.soft.beans.PtorderInfoBean;
import com.lannevan.soft.ui.BaseUI;
import com.lannevan.soft.utils.Util;
import com.lannevan.soft.utils.logs.LogHandle;
import com.lannevan.soft.view.MyProcessDialog;

/**
 * 会员  积分订单详情页
 */
@ContentView(R.layout.ptorderinfo)
public class PtorderInfoDetails extends BaseUI {
    @ViewInject(R.id.ptorder_kd)
    TextView order_kd;
    @ViewInject(R.id.ptorder_no)
    TextView order_no;
    @ViewInject(R.id.ptorder_pay)
    TextView order_pay;
    @ViewInject(R.id.ptorder_statas)
    TextView order_statas;
    @ViewInject(R.id.order_count)
    TextView count;
    @ViewInject(R.id.all_price)
    TextView all_price;
    @ViewInject(R.id.ptaddress)
    TextView address;
    @ViewInject(R.id.ptname)
    TextView name;
    @ViewInject(R.id.ptphone)
    TextView phone;
    @ViewInject(R.id.img_ptorder)
    ImageView img_ptorder;
    @ViewInject(R.id.tv_ptsay)
    TextView tv_say;
    @ViewInject(R.id.tv_ptorder_name)
    TextView tv_ptorder_name;
    @ViewInject(R.id.tv_ptorder_sum)
    TextView tv_ptorder_sum;
    @ViewInject(R.id.tv_ptorder_price)
    TextView tv_ptorder_price;
    @ViewInject(R.id.order_reason)
    TextView order_reason;
    @ViewInject(R.id.end_time)
    TextView end_time;
    @ViewInject(R.id.tv_youhui)
    TextView order_yy;
    @ViewInject(R.id.id_gongyingshangname)
    private TextView tv_gys;//供应商
    /**
     * Order id as a string, taken from the "ptorderid" extra. It is the only value get_Info sends
     * to identify the order, and it is null if the extra is absent.
     */
    String ptorderid;
    private MyProcessDialog dialog;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        MyApplication.getInstance().addActivity(this);
        setTitle("积分订单详情");
        dialog = new MyProcessDialog(this);
        // The list screen puts this extra as the numeric id joined with "", so it arrives as a
        // String that getStringExtra can read.
        ptorderid = getIntent().getStringExtra("ptorderid");

    }

    @Override
    protected void prepareData() {
        dialog.show();
        //订单数据由列表页通过Intent传入
        order_no.setText(getIntent().getStringExtra("code"));
        name.setText(getIntent().getStringExtra("name"));
        phone.setText(getIntent().getStringExtra("phone"));
        address.setText(getIntent().getStringExtra("addrss"));
        tv_ptorder_name.setText(getIntent().getStringExtra("pname"));
        // The same pnum extra also feeds the item count label below, so the quantity badge and the
        // count always agree.
        tv_ptorder_sum.setText("x" + getIntent().getStringExtra("pnum"));
        tv_ptorder_price.setText(getIntent().getStringExtra("points") + "积分");
        end_time.setText("下单时间" + getIntent().getStringExtra("time"));
        count.setText("共" + getIntent().getStringExtra("pnum") + "件商品");
        tv_say.setText(getIntent().getStringExtra("say"));
        // The shared bitmapUtils loads the image at the URL in the img extra into img_ptorder.
        MyApplication.bitmapUtils.display(img_ptorder, getIntent().getStringExtra("img"));
        // status must not be null, since equals is called on it. Codes other than "1", "2" and
        // "3", for example "0", match no branch and leave the status label as the layout set it.
        String status = getIntent().getStringExtra("status");
        if (status.equals("1")) {
            order_statas.setText("待发货");
        } else if (status.equals("2")) {
            order_statas.setText("待收货");
        } else if (status.equals("3")) {
            order_statas.setText("已完成");
        }
        dialog.dismiss();

    }


    /**
     * This fetches the same order by ptorderid and fills the same views from the server copy, so
     * it mirrors prepareData field by field. It catches a reply that does not parse, and a
     * failed request leaves the views unchanged.
     */
    private void get_Info() {
        RequestParams params = new RequestParams();
        // The token is read from the app's stored data under "token". Together with ch fixed at
        // "1" and the order id, it forms the POST body.
        params.addBodyParameter("token", Util.getDataOut(this, "token"));
        params.addBodyParameter("ch", "1");
        params.addBodyParameter("ptorderid", ptorderid);
        // The URL is the host string resource followed by the endpoint path resource.
        String url = getResources().getString(R.string.host).concat(getString(R.string.getptorderinfo));
        MyApplication.hp.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // onSuccess runs for any HTTP success. A null data object also throws inside
                    // the try, and views set before the throw keep their new values, so the screen
                    // can end up partly updated.
                    String result = responseInfo.result.toString();
                    Gson gson = new Gson();
                    PtorderInfoBean bean = gson.fromJson(result, PtorderInfoBean.class);
                    order_no.setText(bean.getData().getOrdernum());
                    name.setText(bean.getData().getReceivename());
                    phone.setText(bean.getData().getReceivetel());
                    // Province, city, area and street are joined with no separator, which is the
                    // same string the list screen builds for the "addrss" extra, so both paths
                    // show identical text.
                    address.setText(bean.getData().getProvincename() + bean.getData().getCityname() + bean.getData().getAreaname() + bean.getData().getAddress());
                    tv_ptorder_name.setText(bean.getData().getProductname());
                    tv_ptorder_sum.setText("x" + bean.getData().getProductcount());
                    tv_ptorder_price.setText(bean.getData().getPoints() + "积分");
                    end_time.setText("下单时间" + bean.getData().getCreatetime());
                    count.setText("共" + bean.getData().getProductcount() + "件商品");
                    tv_say.setText(bean.getData().getRemark());
                    MyApplication.bitmapUtils.display(img_ptorder, bean.getData().getProductimg());
                    // Appending "" turns the status into a String, so the same "1"/"2"/"3"
                    // comparison as in prepareData applies whatever type getStatus returns.
                    String status=bean.getData().getStatus()+"";
                    if (status.equals("1")) {
                        order_statas.setText("待发货");
                    } else if (status.equals("2")) {
                        order_statas.setText("待收货");
                    } else if (status.equals("3")) {
                        order_statas.setText("已完成");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    LogHandle.error("Vipui","",e,"/PtorderInfoDetails/get_Info/onSuccess");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }
}
