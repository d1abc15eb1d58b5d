/*
 * Shows one order's details and handles receipt confirmation and settlement for it. prepareData
 * calls getInfo, which posts the order id stored under "qrid", fills the header fields, and sets
 * children (the line items), childrens, childrenid and mOdb. The confirm and settle click handlers
 * depend on those fields, so they only work after a successful load. Each handler reads the
 * quantity the user typed in every visible list row's edit_num view and pairs it by position with
 * children. Settlement can lead to the continue-selling screen, or to a settle request followed by
 * getMoney, which opens the payment screen and finishes this one.
 */
package com.lannevan.soft.ui.vip;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.mutils.utils.Log;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.ZhiFuUI;
import com.lannevan.soft.adapter.QuerenshouhuoadapterAdapter;
import com.lannevan.soft.beans.BaseBean;
import com.lannevan.soft.beans.OrderDatailsbean;
import com.lannevan.soft.beans.OrderDatailsbean_Return;
import com.lannevan.soft.beans.PayInfoPbject;
import com.lannevan.soft.beans.ShouHuoBean;
import com.lannevan.soft.network.NetUtils;
import com.lannevan.soft.ui.BaseUI;
import com.lannevan.soft.ui.NearShopWebUI;
import com.lannevan.soft.utils.CustomDialog;
import com.lannevan.soft.utils.MyListviewForScrollview;
import com.lannevan.soft.utils.Util;
import com.lannevan.soft.utils.logs.LogHandle;
import com.lannevan.soft.utils.other.OrderStatus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * 点击列表单个订单详情
 */

@ContentView(R.layout.querengshouhuoui)
public class QueRengshouhuoUI extends BaseUI {

    @ViewInject(R.id.item_grida_image)
    private ImageView item_grida_image;

    @ViewInject(R.id.name_sh)
    TextView name;
    @ViewInject(R.id.address_sh)
    TextView address;
    @ViewInject(R.id.phone_sh)
    TextView phone;

    @ViewInject(R.id.order_no_sh)
    TextView order_no;
    @ViewInject(R.id.order_pay_sh)
    TextView order_pay;
    @ViewInject(R.id.order_kd_sh)
    TextView order_kd;
    @ViewInject(R.id.end_time_sh)
    TextView end_time;
    @ViewInject(R.id.tv_youhui_sh)
    TextView order_yy;
    @ViewInject(R.id.all_price_sh)
    TextView all_price;
    @ViewInject(R.id.tv_shiji)
    TextView tv_shiji;
    @ViewInject(R.id.order_count_sh)
    TextView count;
    @ViewInject(R.id.tv_psname)
    TextView tv_psname;
    @ViewInject(R.id.tv_pstell)
    TextView tv_pstell;

    @ViewInject(R.id.tv_say_sh)
    TextView tv_say;
    @ViewInject(R.id.order_datelis_list_sh)
    private MyListviewForScrollview listviewForScrollview;
    @ViewInject(R.id.order_statas)
    TextView order_statas;


    /**
     * Order id from the last successful getInfo, sent as "orderid" by every confirm and settle
     * request; it stays 0 until the order has loaded.
     */
    private int childrenid;
    @ViewInject(R.id.rl_ps)
    RelativeLayout rl_ps;
    @ViewInject(R.id.ll_qianming)
    private LinearLayout ll_qianming;
    @ViewInject(R.id.delete)
    private ImageView delete;
    @ViewInject(R.id.rel)
    private RelativeLayout rel;
    @ViewInject(R.id.qianming)
    private TextView qianming;
    @ViewInject(R.id.id_queren)
    private TextView bt_queren;
    @ViewInject(R.id.id_jiesuan)
    private TextView id_jiesuan;
    private String mImgurl;
    private byte[] mBytes;
    private byte[] mBis;
    private JSONArray ja;
    private String mDates;
    private String QKD_imageurl;
    /**
     * Written and read nowhere in this class; the order id that getInfo sends is read from stored
     * data under the key "qrid", not from this field.
     */
    String qrid;

    private String mDesc;


    /**
     * Rebuilt on every successful getInfo, so a reload replaces the list contents.
     */
    QuerenshouhuoadapterAdapter adapter;
    /**
     * Line items of the loaded order. List row i is paired with element i by the confirm and
     * settle loops, and the continue-sale branch removes elements from it.
     */
    List<OrderDatailsbean.DataBean.ChildrenBean> children;
    /**
     * Line items parsed from the same response into the return bean type; the continue-sale branch
     * writes adjusted counts into them by raw row position.
     */
    List<OrderDatailsbean_Return.DataBean.ChildrenBean> childrens;
    private String reslut;
    private OrderDatailsbean mOdb;
    private OrderDatailsbean_Return mOrderDatailsbean_return;
    /**
     * Screen mode: "1" by default, replaced by a non-empty "type" intent extra. "1" and "2" choose
     * the confirm endpoint, and "3" shows the settle button.
     */
    private String type = "1";

    /**
     * Closes the screen directly, with no confirmation or state saving.
     */
    @Override
    protected void back() {
        finish();
    }

    private ArrayList mArrayList = new ArrayList();
    private HashMap<Object, Object> mHashMap = new HashMap<>();


    /**
     * Registers the activity, resets the stored "return" flag, hides the delete icon, reads the
     * mode and installs StrictMode policies that only log.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void setControlBasis() {
        MyApplication.getInstance().addActivity(this);
        setTitle("确认收货");

        // The settle handler uses this stored flag to mark that at least one row was received
        // short; it starts each visit as "false".
        Util.saveDataInto(this, "return", "false");

        delete.setVisibility(View.GONE);
        try {
            // With no "type" extra, getStringExtra gives null and isEmpty throws a
            // NullPointerException. The catch below absorbs it, so type stays "1".
            if (!(getIntent().getStringExtra("type").isEmpty())) {
                type = getIntent().getStringExtra("type");
            }

            if (type.equals("2")) {
            } else {
            }
            // Only mode "3" shows the settle button; in the other modes it keeps its layout
            // visibility.
            if (type.equals("3")) {
                id_jiesuan.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Disk and network access on the main thread are only logged. Leaked SQLite or Closeable
        // objects in the VM policy are only logged as well.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads().detectDiskWrites().detectNetwork()
                .penaltyLog().build();
        StrictMode.setThreadPolicy(policy);
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects().detectLeakedClosableObjects()
                .penaltyLog().build());
    }

    /**
     * Loading starts here and runs again after each confirm, refund-free settle and continue-sale,
     * so the screen refreshes from the server.
     */
    @Override
    protected void prepareData() {
        getInfo();
    }


    /**
     * Posts the order request and fills the screen from the response. Failures are ignored, so the
     * previous texts stay.
     */
    private void getInfo() {

        String url = getResources().getString(R.string.host)
                .concat(getResources().getString(R.string.order_info));
        RequestParams params = new RequestParams();
        // The order id comes from stored data under "qrid", not from an intent extra, so the
        // caller must save it before opening this screen.
        params.addBodyParameter("oid", com.lannevan.soft.utils.Util.getDataOut(this, "qrid"));
        params.addBodyParameter("token", com.lannevan.soft.utils.Util.getDataOut(this, "token"));
        params.addBodyParameter("ch", "1");
        HttpUtils hp = new HttpUtils();
        hp.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    reslut = responseInfo.result.toString();

                    Gson gson = new Gson();
                    // The same JSON is parsed into two bean types. mOdb drives the display and the
                    // click flows, and the second copy is filled with received counts by the
                    // continue-sale branch.
                    mOdb = gson.fromJson(responseInfo.result.toString(), OrderDatailsbean.class);

                    mOrderDatailsbean_return = gson.fromJson(reslut, OrderDatailsbean_Return.class);
                    // Only code 0 updates the screen; any other code leaves every field as it was.
                    int code = mOdb.getCode();

                    if (code == 0) {
                        order_no.setText(mOdb.getData().getCode());
                        // Stores the order's group code under "odm". The continue-sale branch
                        // later overwrites this key with the data from the getcode request.
                        com.lannevan.soft.utils.Util.saveDataInto(QueRengshouhuoUI.this, "odm", mOdb.getData().getGroupCode());
                        name.setText(mOdb.getData().getContactname());
                        address.setText(mOdb.getData().getAddress());
                        phone.setText(mOdb.getData().getContacttel());
                        childrenid = mOdb.getData().getId();

                        // The numeric pay type is turned into a string and matched against "0" to
                        // "14". For example, 5 becomes "5" and shows 货到付款. Any other value leaves
                        // the previous text in place.
                        String pay = String.valueOf(mOdb.getData().getPayType());

                        if (pay.equals("1")) {
                            order_pay.setText("在线支付");
                        } else if (pay.equals("2")) {
                            order_pay.setText("余额支付");
                        } else if (pay.equals("3")) {
                            order_pay.setText("优惠券支付");
                        } else if (pay.equals("4")) {
                            order_pay.setText("混合支付");
                        } else if (pay.equals("5")) {
                            order_pay.setText("货到付款");
                        } else if (pay.equals("6")) {
                            order_pay.setText("支付宝支付");
                        } else if (pay.equals("7")) {
                            order_pay.setText("微信支付");
                        } else if (pay.equals("8")) {
                            order_pay.setText("IPS支付");
                        } else if (pay.equals("9")) {
                            order_pay.setText("快捷支付");
                        } else if (pay.equals("10")) {
                            order_pay.setText("银联支付");
                        } else if (pay.equals("0")) {
                            order_pay.setText("未支付");
                        } else if (pay.equals("11")) {
                            order_pay.setText("浦发支付");
                        } else if (pay.equals("12")) {
                            order_pay.setText("农行支付");
                        } else if (pay.equals("13")) {
                            order_pay.setText("农行贷记卡");
                        } else if (pay.equals("14")) {
                            order_pay.setText("白条支付");
                        }

                        // Only delivery modes 0 and 1 have labels; other values leave the field
                        // unchanged.
                        String kd = String.valueOf(mOdb.getData().getDeliveryMode());

                        if (kd.equals("0")) {
                            order_kd.setText("自配");
                        } else if (kd.equals("1")) {
                            order_kd.setText("TMS物流");
                        }


                        String stata = String.valueOf(mOdb.getData().getStatus());
                        // OrderStatus.StatusIdToShowText turns the status id, passed as a string,
                        // into the text shown.
                        order_statas.setText(OrderStatus.StatusIdToShowText(stata));

                        String clerknmae = mOdb.getData().getClerkName();

                        // The delivery row appears if either the clerk name or the contact is
                        // non-empty. A null value from the bean is treated like an empty one.
                        if (clerknmae != null && !(clerknmae.equals(""))) {
                            tv_psname.setText("配送员：" + clerknmae);
                            rl_ps.setVisibility(View.VISIBLE);
                        }
                        String Clerkcontact = mOdb.getData().getClerkcontact();
                        if (Clerkcontact != null && !(Clerkcontact.equals(""))) {
                            tv_pstell.setText(Clerkcontact);
                            rl_ps.setVisibility(View.VISIBLE);
                        }

                        // Two fixed decimals: a price of 12.5 is shown as "￥12.50". The same
                        // format is used for the actual payment and the discount.
                        DecimalFormat df = new DecimalFormat("0.00");
                        all_price.setText("￥" + df.format(mOdb.getData().getPrice()));
                        tv_shiji.setText("￥" + df.format(mOdb.getData().getActualPay()));
                        String say = String.valueOf(mOdb.getData().getRemark());
                        tv_say.setText(say);

                        order_yy.setText("￥" + df.format(mOdb.getData().getDiscount()));
                        // The order time comes from the first line item. With an empty children
                        // list, get(0) throws, the catch below logs it, and the fields after this
                        // step are not filled.
                        end_time.setText("下单时间：" + mOdb.getData().getChildren().get(0).getOrderTime());
                        children = mOdb.getData().getChildren();


                        childrens = mOrderDatailsbean_return.getData().getChildren();

                        // The confirm button shows only while the order is in the OrderStatus 待收货
                        // state. In any other state the signature area and the button are both
                        // hidden.
                        if (mOdb.getData().getStatus() == OrderStatus.orderstatus.待收货.getValue()) {
                            bt_queren.setVisibility(View.VISIBLE);
                        } else {
                            ll_qianming.setVisibility(View.GONE);
                            bt_queren.setVisibility(View.GONE);
                        }
                        // Counts line items, not the units within them: three items with five
                        // units each show "共3件商品".
                        count.setText("共" + children.size() + "件商品");
                        // The adapter receives the mode string as well as the items, so each row
                        // can depend on type.
                        adapter = new QuerenshouhuoadapterAdapter<>(QueRengshouhuoUI.this, children, type);
                        listviewForScrollview.setAdapter(adapter);
                        listviewForScrollview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(getActivity(), NearShopWebUI.class);
                                // The tapped position indexes children, whose order the adapter
                                // shows. The product page is a bundled HTML asset that gets the
                                // sku id, a channel of 1 and the stored token in its query string.
                                String url = "file:///android_asset/h5/ProductDetails.html?sid=" + children.get(position).getSkuId() + "&ch=1&token=" + com.lannevan.soft.utils.Util.getDataOut(getActivity(), "token");
                                intent.putExtra("url", url);
                                intent.putExtra("isYsType", 0);
                                startActivity(intent);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any exception while filling the screen is printed and logged with its method
                    // path; the screen stays partly filled.
                    e.printStackTrace();
                    LogHandle.error("Vipui", "", e, "/QueRengshouhuoUI/getInfo/onSuccess");
                }
            }

            // Load failures are silent: nothing is shown and no retry is made.
            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });

    }

    /**
     * Settle flow. If any in-stock row was received short, a dialog offers to continue selling or
     * to refund. Otherwise settlement is posted directly.
     */
    @OnClick(R.id.id_jiesuan)
    private void id_jiesuan(View v) {

        // The flag is reset before the rows are checked, so a short row from an earlier tap does
        // not carry over.
        com.lannevan.soft.utils.Util.saveDataInto(this, "return", "false");
        for (int i = 0; i < listviewForScrollview.getChildCount(); i++) {
            View view = listviewForScrollview.getChildAt(i);
            // 找到这一项里的数量控件
            TextView cb = (TextView) view.findViewById(R.id.edit_num);
            // A row counts as short when it isn't out of stock and the typed quantity is below the
            // ordered count. For example, 4 ordered and 3 typed sets the flag, while 4 typed does
            // not. The field must hold an integer, or parseInt throws.
            if (children.get(i).isIsOOSFlag() == false && Integer.parseInt(cb.getText().toString()) < children.get(i).getProductcount()) {
                com.lannevan.soft.utils.Util.saveDataInto(this, "return", "true");
            }
        }

        // The result is read back from stored data rather than a local variable; it is stored
        // "false" again at each tap, before the rows are checked.
        if (com.lannevan.soft.utils.Util.getDataOut(this, "return").equals("true")) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setMessage("是否继续售卖？");
            // Continue selling: adjusts the item counts to what is still unsold, asks for a new
            // code, opens ContinuedSale with both beans and reloads this order.
            builder.setPositiveButton("继续售卖", new android.content.DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    // Counts items removed so far, so i - count maps a row position to the current
                    // index in children after earlier removals.
                    int count = 0;
                    for (int i = 0; i < listviewForScrollview.getChildCount(); i++) {
                        View view = listviewForScrollview.getChildAt(i);
                        // 找到这一项里的数量控件
                        TextView cb = (TextView) view.findViewById(R.id.edit_num);
                        //如果收货数量小于下单数量,且未缺货
                        // 循环的时候随着每一次循环的删除，-count
                        if (children.get(i - count).isIsOOSFlag() == false && children.get(i - count).getProductcount() > Integer.parseInt(cb.getText().toString())) {
                            // Worked example: rows A(5 ordered, 5 typed), B(5, 3). Row 0 removes A
                            // and count becomes 1. Row 1 reads children.get(0), which is B; B's
                            // count becomes 5 - 3 = 2, and childrens.get(1) gets 3.
                            children.get(i - count).setProductcount(children.get(i - count).getProductcount() - Integer.parseInt(cb.getText().toString()));
                            // childrens is indexed by the raw row i, not i - count, because
                            // nothing is removed from it.
                            childrens.get(i).setProductcount(Integer.parseInt(cb.getText().toString()));

                        } else if (children.get(i - count).isIsOOSFlag() == true) {
                            //如果为缺货，把数量给0
                            children.get(i - count).setProductcount(0);
                            // Out-of-stock items keep their place in both lists, with a count of
                            // 0.
                            childrens.get(i).setProductcount(0);
                        } else if (children.get(i - count).isIsOOSFlag() == false && children.get(i - count).getProductcount() == Integer.parseInt(cb.getText().toString())) {
                            // A fully received in-stock item is dropped from children only. count
                            // grows so the next row still finds its item.
                            children.remove(i - count);
                            //如果商品前删除一项，则count++
                            count++;
                        }


                    }
                    RequestParams params = new RequestParams();
                    params.addBodyParameter("ch", "1");
                    params.addBodyParameter("token", com.lannevan.soft.utils.Util.getDataOut(QueRengshouhuoUI.this, "token"));
                    // Asks for a new code and stores the returned data under "odm", replacing the
                    // group code saved by getInfo.
                    String url = getResources().getString(R.string.host).concat("/api/app/order/getcode");
                    NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
                        @Override
                        public void onSuccess(BaseBean baseBean) {
                            try {
                                com.lannevan.soft.utils.Util.saveDataInto(QueRengshouhuoUI.this, "odm", baseBean.getData().toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(String msg) {

                        }
                    });

                    Intent intent= new Intent(QueRengshouhuoUI.this, ContinuedSale.class);
                    Bundle bundle = new Bundle();
                    // The keys cross over: mOdb goes under "OrderDatailsbean_Return", and the
                    // return bean goes under "mOrderDatailsbean_return".
                    bundle.putSerializable("OrderDatailsbean_Return", mOdb);
                    bundle.putSerializable("mOrderDatailsbean_return", mOrderDatailsbean_return);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // Reloading replaces children, childrens and the adapter with fresh server
                    // data, which undoes the local count edits on this screen.
                    getInfo();

                }
            });

            // Refund: builds the same per-row receipt list as a direct settle, but also sends
            // stype "1".
            builder.setNegativeButton("退款", new android.content.DialogInterface.OnClickListener() {
                                         public void onClick(DialogInterface dialog, int which) {
                                             dialog.dismiss();
                                             // csBean is a shared field, so it is cleared first to
                                             // keep items from an earlier request out of this one.
                                             csBean.clear();
                                             RequestParams params = new RequestParams();
                                             params.addBodyParameter("orderid", childrenid + "");
                                             params.addBodyParameter("ch", "1");
                                             params.addBodyParameter("token", com.lannevan.soft.utils.Util.getDataOut(QueRengshouhuoUI.this, "token"));
                                             // Each ShouHuoBean pairs row i's typed quantity with
                                             // the id and sku id of children.get(i), sent as a
                                             // string.
                                             for (int i = 0; i < listviewForScrollview.getChildCount(); i++) {
                                                 ShouHuoBean sbean = new ShouHuoBean();
                                                 View view = listviewForScrollview.getChildAt(i);
                                                 // 找到这一项里的数量控件
                                                 TextView cb = (TextView) view.findViewById(R.id.edit_num);
                                                 sbean.setOrderdetaileid(children.get(i).getId());
                                                 sbean.setSkuid(children.get(i).getSkuId());
                                                 sbean.setCount(cb.getText().toString() + "");
                                                 csBean.add(sbean);
                                                 // The whole list is serialized again on each pass,
                                                 // so str holds the full list after the last row.
                                                 // With no visible rows it keeps its previous value,
                                                 // which is null on the first call.
                                                 str = com.alibaba.fastjson.JSONArray.toJSONString(csBean);

                                             }
                                             params.addBodyParameter("receivestr", str);
                                             params.addBodyParameter("stype", "1");
                                             HttpUtils hp = new HttpUtils();
                                             String url = getResources().getString(R.string.host).concat("/api/app/order/settleorder");
                                             Log.d("TGA", "结算+" + "url+" + url);
                                             NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
                                                 @Override
                                                 public void onSuccess(BaseBean baseBean) {
                                                     try {
                                                         makeText("结算成功");
                                                         // The response desc is kept as the group number that
                                                         // getMoney sends. If desc is null, toString throws,
                                                         // the catch prints it, and getMoney is not called.
                                                         mDesc = baseBean.getDesc().toString();
                                                         getMoney();
                                                     } catch (Exception e) {
                                                         e.printStackTrace();
                                                     }
                                                 }

                                                 @Override
                                                 public void onFailure(String msg) {

                                                 }
                                             });
                                         }
                                     }
            );
            // Both buttons dismiss the dialog before doing their work.
            builder.create().show();
        } else {
            // No short rows, so settlement is posted right away, without the stype field.
            csBean.clear();
            RequestParams params = new RequestParams();
            params.addBodyParameter("orderid", childrenid + "");
            params.addBodyParameter("ch", "1");
            params.addBodyParameter("token", com.lannevan.soft.utils.Util.getDataOut(this, "token"));
            for (int i = 0; i < listviewForScrollview.getChildCount(); i++) {
                ShouHuoBean sbean = new ShouHuoBean();
                View view = listviewForScrollview.getChildAt(i);
                // 找到这一项里的数量控件
                TextView cb = (TextView) view.findViewById(R.id.edit_num);
                sbean.setOrderdetaileid(children.get(i).getId());
                sbean.setSkuid(children.get(i).getSkuId());
                sbean.setCount(cb.getText().toString() + "");
                csBean.add(sbean);
                str = com.alibaba.fastjson.JSONArray.toJSONString(csBean);

            }
            // Same receipt list as the refund branch; on success it also leads to getMoney.
            params.addBodyParameter("receivestr", str);
            HttpUtils hp = new HttpUtils();
            String url = getResources().getString(R.string.host).concat("/api/app/order/settleorder");
            NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
                @Override
                public void onSuccess(BaseBean baseBean) {
                    try {
                        makeText("结算成功");
                        mDesc = baseBean.getDesc().toString();
                        getMoney();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String msg) {

                }
            });


        }


    }

    /**
     * Asks for the amount due on the group number in mDesc, then opens the payment screen with it.
     * Failures are silent and this screen stays open.
     */
    private void getMoney() {

        RequestParams params = new RequestParams();

        params.addBodyParameter("ch", "1");
        params.addBodyParameter("token", com.lannevan.soft.utils.Util.getDataOut(this, "token"));
        params.addBodyParameter("groupnum", mDesc);
        HttpUtils hp = new HttpUtils();
        String url = getResources().getString(R.string.host).concat("/api/app/pay/getmoney");
        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // The payment info takes the group number as its order number and the response
                // data as the total, with type and status "0".
                PayInfoPbject pio = new PayInfoPbject();
                pio.setOrderNun(mDesc);
                pio.setTotalMoeny(baseBean.getData().toString());
                pio.setType("0");
                pio.setStatas("0");
                pio.setDesc(baseBean.getDesc());


                Intent intent = new Intent(QueRengshouhuoUI.this, ZhiFuUI.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("payinfo", pio);
                bundle.putBoolean("canFinish", true);
                //添加类型
                bundle.putString("type", "白条");
                bundle.putInt("ctype", 0);
                intent.putExtras(bundle);
                startActivity(intent);
                // This screen closes once the payment screen has started, so going back does not
                // return here.
                finish();

            }

            @Override
            public void onFailure(String msg) {

            }
        });


    }


    /**
     * Confirm receipt: first checks every visible row, then sends the request that matches the
     * mode.
     */
    @OnClick(R.id.id_queren)
    private void onclick(View v) {

        for (int i = 0; i < listviewForScrollview.getChildCount(); i++) {

            View view = listviewForScrollview.getChildAt(i);
            // 找到这一项里的数量控件
            TextView cb = (TextView) view.findViewById(R.id.edit_num);
            int count = Integer.parseInt(cb.getText().toString());
            // Limit is ordered count times unit count: 2 ordered with 6 units each allows up to
            // 12, and 13 shows the toast. One row over the limit stops the whole submit.
            if (count > children.get(i).getProductcount() * children.get(i).getUnitcount()) {
                Toast.makeText(this, "收货数量大于预定", Toast.LENGTH_SHORT).show();
                return;
            }

        }

        // Mode "1" sends the typed quantities and mode "2" confirms the whole order. Any other
        // mode, such as "3", only runs the check.
        if (type.equals("1")) {
            shenqing();
        } else if (type.equals("2")) {

            Receiveorderc();
        }


    }

    /**
     * Confirms the order by id alone; unlike shenqing, it sends no quantities.
     */
    private void Receiveorderc() {
        String url = getResources().getString(R.string.host).concat("/api/app/order/receiveorderc");
        RequestParams params = new RequestParams();
        params.addBodyParameter("orderid", childrenid + "");
        params.addBodyParameter("ch", "1");
        params.addBodyParameter("token", com.lannevan.soft.utils.Util.getDataOut(this, "token"));
        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                try {
                    // The BaseBean code is compared as the string "0". On success the server's
                    // message is shown and the order is reloaded.
                    if (baseBean.getCode().equals("0")) {
                        makeText(baseBean.getDesc());
                        getInfo();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogHandle.error("Vipui", "", e, "/QueRengshouhuoUI/Receiveorderc/onSuccess");
                }
            }

            @Override
            public void onFailure(String msg) {
                // Unlike the load and settle requests, a failure here is shown to the user.
                makeText(msg);
            }
        });

    }

    /**
     * Serialized receipt list shared by shenqing and both settle paths; each one rebuilds it from
     * csBean before sending.
     */
    private String str;
    List<ShouHuoBean> csBean = new ArrayList<>();

    /**
     * Posts the typed quantity of every visible row as receivestr and reloads the order on code
     * "0".
     */
    private void shenqing() {
        csBean.clear();
        RequestParams params = new RequestParams();
        String url;
        // Modes other than "1" use the receiveorderc endpoint and add the paydate and img fields
        // from mDates and QKD_imageurl. Mode "1" uses the qrsh resource path.
        if (!(type.equals("1"))) {
            url = getResources().getString(R.string.host).concat("/api/app/order/receiveorderc");
            params.addBodyParameter("paydate", mDates);
            params.addBodyParameter("img", QKD_imageurl);
        } else {
            url = getResources().getString(R.string.host).concat(getString(R.string.qrsh));

        }
        params.addBodyParameter("orderid", childrenid + "");
        params.addBodyParameter("ch", "1");
        params.addBodyParameter("token", com.lannevan.soft.utils.Util.getDataOut(this, "token"));
        for (int i = 0; i < listviewForScrollview.getChildCount(); i++) {
            ShouHuoBean sbean = new ShouHuoBean();
            View view = listviewForScrollview.getChildAt(i);
            // 找到这一项里的数量控件

            TextView cb = (TextView) view.findViewById(R.id.edit_num);
            sbean.setOrderdetaileid(children.get(i).getId());
            sbean.setSkuid(children.get(i).getSkuId());
            sbean.setCount(cb.getText().toString() + "");
            csBean.add(sbean);
            str = com.alibaba.fastjson.JSONArray.toJSONString(csBean);

        }
        params.addBodyParameter("receivestr", str);
        HttpUtils hp = new HttpUtils();

        Log.d("TGA", "确认收货+" + "url+" + url);
        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                try {
                    // Only code "0" shows the message and reloads; any other code leaves the
                    // screen as it is.
                    if (baseBean.getCode().equals("0")) {
                        makeText(baseBean.getDesc());
                        getInfo();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogHandle.error("Vipui", "", e, "/QueRengshouhuoUI/shenqing/onSuccess");
                }
            }

            @Override
            public void onFailure(String msg) {
                makeText(msg);
            }
        });
    }

}
