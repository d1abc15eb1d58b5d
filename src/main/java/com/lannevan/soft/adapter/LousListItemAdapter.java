/*
 * Binds a list of orders to a row layout showing shop name, item count, price and a nested detail
 * list, and wires action TextViews that the caller creates and passes in. Those action views are
 * shared by every row rather than held per row, so each pass through initializeViews replaces
 * their click listeners and the handlers then act on the row bound most recently. Most handlers
 * either start another screen, often storing an id with Util.saveDataInto first, or POST to an
 * endpoint built from the host string plus a path resource, sending the token stored under
 * "token". Successful cancels and deletes post a "refresh" event through EventBus.
 */
package com.lannevan.soft.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.ZhiFuUI;
import com.lannevan.soft.beans.BaseBean;
import com.lannevan.soft.beans.CuidanBean;
import com.lannevan.soft.beans.LousBean;
import com.lannevan.soft.beans.PayInfoPbject;
import com.lannevan.soft.beans.QXDDBean;
import com.lannevan.soft.beans.ZCBean;
import com.lannevan.soft.network.NetUtils;
import com.lannevan.soft.ui.vip.Evaluate;
import com.lannevan.soft.ui.vip.LogisticsActivity;
import com.lannevan.soft.ui.vip.QueRengshouhuoUI;
import com.lannevan.soft.ui.vip.ShouHouUI;
import com.lannevan.soft.utils.CommonUtils;
import com.lannevan.soft.utils.CustomDialog;
import com.lannevan.soft.utils.MyDialog;
import com.lannevan.soft.utils.MyListviewForScrollview;
import com.lannevan.soft.utils.Util;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * Description --- 是列表适配器
 */

public class LousListItemAdapter extends BaseAdapter {
    /**
     * Orders shown, one per row; the pay and unpaid-cancel handlers read the whole list, not just
     * their own row.
     */
    private List<LousBean.DataBean.OrderlistBean> mList;
    private Context context;
    /**
     * Column count used to divide the usable screen width in initializeViews.
     */
    private int NUM = 4;
    private int LIEWIDTH;
    private DisplayMetrics dm;

    /**
     * The action views from here down are owned by the caller's layout, not by a row; every bound
     * row sets their listeners again, and the last one set wins.
     */
    private TextView bt_qfk;//点去付款
    private TextView bt_qfk_qxdd;//未付款取消订单
    private TextView bt_cd;//催单TextView
    private TextView bt_dfhqx;//待发货取消订单
    private TextView bt_sqzc;//申请质疑
    private TextView bt_qxzc;//取消质疑
    private TextView bt_scdd;//删除订单
    private TextView bt_sqsh;//申请售后
    private TextView bt_qrsh;//确认收货
    private TextView bt_sh;//售后
    private TextView tv_canclorder;//取消订单
    private TextView tv_comment;//去评价
    private TextView id_bt_jiesuan;//结算
    /**
     * Holds the constructor's type argument; "4" hides the after-sale button, "5" hides the
     * comment button, and it is handed to the detail adapter.
     */
    private String status;
    /**
     * Last holder created or fetched by getView; initializeViews reads its holder from the view
     * tag instead.
     */
    private ViewHolder holder;
    private TextView tv_look;
    private TextView tv_tel;//电话
    private TextView tv_tel1;//电话
    private TextView tv_tel2;//电话
    private TextView tv_tel3;//电话
    /**
     * Comes from the ordernum argument and is stored under the key "odm" before either payment
     * path starts.
     */
    private String odm;//订单号
    /**
     * Holds the constructor's status argument; "6" keeps the comment button hidden, and it is also
     * handed to the detail adapter.
     */
    private String statuss;//状态

    /**
     * Stores references only; orderlist is not copied, so later changes to it show once the
     * adapter is notified. The status parameter goes to statuss and type goes to status.
     */
    public LousListItemAdapter(Context context, List<LousBean.DataBean.OrderlistBean> orderlist, String ordernum, String status, TextView bt_qfk, TextView bt_qfk_qxdd, TextView bt_cd, TextView bt_dfhqx, TextView bt_sqzc, TextView bt_qxzc, TextView bt_scdd, TextView bt_sqsh, TextView bt_qrsh, TextView bt_sh
            , TextView tv_canclorder, TextView tv_comment, String type, TextView tv_look, TextView tv_tel, TextView tv_tel1, TextView tv_tel2, TextView tv_tel3, TextView id_bt_jiesuan) {
        this.context = context;
        this.statuss = status;
        this.mList = orderlist;
        this.odm = ordernum;
        this.bt_qfk = bt_qfk;
        this.bt_qfk_qxdd = bt_qfk_qxdd;
        this.bt_cd = bt_cd;
        this.bt_dfhqx = bt_dfhqx;
        this.bt_sqzc = bt_sqzc;
        this.bt_qxzc = bt_qxzc;
        this.bt_scdd = bt_scdd;
        this.bt_sqsh = bt_sqsh;
        this.bt_qrsh = bt_qrsh;
        this.bt_sh = bt_sh;
        this.tv_canclorder = tv_canclorder;
        this.tv_comment = tv_comment;
        this.status = type;
        this.tv_look = tv_look;
        this.tv_tel = tv_tel;
        this.tv_tel1 = tv_tel1;
        this.tv_tel2 = tv_tel2;
        this.tv_tel3 = tv_tel3;
        this.id_bt_jiesuan = id_bt_jiesuan;
    }

    @Override
    public int getCount() {
        // A null list passed to the constructor makes this throw NullPointerException.
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids follow list order rather than the orders
        // themselves.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Inflates only when no recycled view is offered; the holder kept as the tag lets recycled
        // rows skip the findViewById lookups.
        if (view == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the layout root's XML layout params are not applied.
            view = LayoutInflater.from(context).inflate(R.layout.louslistitem_orderlistlayout, null);
            holder.ll_item = (LinearLayout) view.findViewById(R.id.id_ll_item);
            holder.idGysname = (TextView) view.findViewById(R.id.id_gysname);
            holder.idDingdanmingxi = (MyListviewForScrollview) view.findViewById(R.id.id_dingdanmingxi);
            holder.idPrice = (TextView) view.findViewById(R.id.id_price_good);
            holder.horizontalScrollView = (HorizontalScrollView) view.findViewById(R.id.scrollView);
            holder.gridView = (GridView) view.findViewById(R.id.order_grid);
            holder.num = (TextView) view.findViewById(R.id.tv_num_good);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }
        // New and recycled rows are both rebound, since row content and the shared listeners
        // depend on position.
        initializeViews((ViewHolder) view.getTag(), position);
        return view;
    }

    /**
     * Fills one row from orderlist.get(position), then rebinds every shared action view to this
     * position; each listener captures position, so it acts on this row until another row is
     * bound.
     */
    private void initializeViews(final ViewHolder holder, final int position) {


        holder.horizontalScrollView.setHorizontalScrollBarEnabled(false);
        // With a 1080 px screen and a padding of 114 px, integer division gives (1080 - 114) / 4 =
        // 241 px per column.
        int displayWidth = MyApplication.getScreenWidth();
        int padding = CommonUtils.dip2px(context, 17 * 2 + 4);
        int lieWidth = (displayWidth - padding) / NUM;
        final List<LousBean.DataBean.OrderlistBean> orderlist = mList;
        holder.idGysname.setText("供应商：" + orderlist.get(position).getShopname());

        // Always two decimals: 12.5 shows as "12.50" and 3 as "3.00".
        DecimalFormat df = new DecimalFormat("0.00");

        // The count shown is the number of entries in the order's detail list.
        holder.num.setText("共" + orderlist.get(position).getLsitdetais().size() + "件商品");
        holder.idPrice.setText("￥" + df.format(orderlist.get(position).getPrice()));

        List<LousBean.DataBean.OrderlistBean.LsitdetaisBean> lsitdetais = orderlist.get(position).getLsitdetais();
        // A fresh detail adapter is built on every bind, carrying both status strings.
        LousorderlistiteminfolayoutAdapter adapter = new LousorderlistiteminfolayoutAdapter(context, lsitdetais, status,statuss);
        holder.idDingdanmingxi.setAdapter(adapter);
        // INVISIBLE keeps the scroll view's space in the layout; the details show only through the
        // nested list.
        holder.horizontalScrollView.setVisibility(View.INVISIBLE);
        holder.idDingdanmingxi.setVisibility(View.VISIBLE);

        //点击事件
        //未付款点击付款
        final String gn = orderlist.get(position).getGroupcode();
        // Each single-entry map here is keyed by the shared view and read back only with that same
        // key, so it simply holds the value fixed at bind time.
        final Map<TextView, String> mapPay = new HashMap<>();
        mapPay.put(bt_qfk, gn);
        // Collects actualpay of every order in the list, not only this row; both pay handlers add
        // these up.
        final List<Double> listPrice = new ArrayList<>();
        for (int i = 0; i < orderlist.size(); i++) {
            double actualpay = orderlist.get(i).getActualpay();
            listPrice.add(actualpay);
        }
        final Map<TextView, List<Double>> priceMap = new HashMap<>();
        priceMap.put(bt_qfk, listPrice);
        bt_qfk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The group code is saved under "odm" before payment; the payment screen takes the
                // order number from the payinfo extra.
                Util.saveDataInto(context, "odm", odm);
                // The total spans all rows: orders paying 10.5 and 4.5 sum to 15.0.
                double all_price = 0;
                List<Double> doubles = priceMap.get(bt_qfk);
                for (int i = 0; i < doubles.size(); i++) {
                    all_price += doubles.get(i);
                }

                PayInfoPbject p = new PayInfoPbject();
                // Concatenation gives the raw double text, e.g. "15.0", not the two-decimal
                // display form.
                p.setTotalMoeny(all_price + "");
                p.setOrderNun(mapPay.get(bt_qfk));
                // Status "0" and ctype 0 match what the settle path sends for status 11; only that
                // path adds a "type" extra.
                p.setStatas("0");
                Intent intent = new Intent(context, ZhiFuUI.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("payinfo", p);
                bundle.putInt("ctype", 0);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }

        });
        // The comment button shows only when iscomment reads "0" and statuss is not "6". Prefixing
        // "" lets the value be compared as text; a null value reads "null" and hides the button.
        if (("" + orderlist.get(position).getIscomment()).equals("0") && !statuss.equals("6")) {
            tv_comment.setVisibility(View.VISIBLE);
            tv_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, Evaluate.class);
                    i.putExtra("orderid", "" + orderlist.get(position).getId());
                    i.putExtra("spuid", "" + orderlist.get(position).getShopid());
                    context.startActivity(i);
                }
            });
        } else {
            tv_comment.setVisibility(View.GONE);
        }


        // Runs after the comment check, so with status "5" the comment button ends hidden even if
        // the check above showed it.
        if (status.equals("4")) {
            bt_sh.setVisibility(View.GONE);
        } else if (status.equals("5")) {
            tv_comment.setVisibility(View.GONE);
        }

        //未付款从取消订单按钮
        Map<TextView, List<String>> mapQX = new HashMap<>();
        // Ids of every order in the list, so the unpaid cancel covers the whole group, not one
        // row.
        List<String> listId = new ArrayList<>();
        for (int i = 0; i < orderlist.size(); i++) {
            listId.add("" + orderlist.get(i).getId());
        }

        mapQX.put(bt_qfk_qxdd, listId);
        bt_qfk_qxdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MyDialog dialog = new MyDialog(context);
                final EditText editText = (EditText) dialog.getEditText();
                // The same cancel_order endpoint serves three buttons; they differ only in the
                // status parameter and which ids they send.
                String url = context.getResources().getString(R.string.host).concat(context.getResources().getString(R.string.cancel_order));

                dialog.setOnPositiveListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Disabled before the requests go out so a second tap cannot send the
                        // batch again; nothing here re-enables it.
                        dialog.getPositiveButton().setEnabled(false);
                        // every order of the group is cancelled
                        for (String orderid : mapQX.get(bt_qfk_qxdd)) {
                        // One request per order id, sharing url and reason; each success toasts,
                        // posts refresh and dismisses, so with three orders the dialog closes on
                        // the first reply while three toasts show.
                        HttpUtils hp = new HttpUtils();
                        RequestParams p = new RequestParams();
                        p.addBodyParameter("token", Util.getDataOut(context, "token"));
                        p.addBodyParameter("ch", "1");
                        p.addBodyParameter("reason", editText.getText().toString());
                        p.addBodyParameter("orderid", orderid);
                        // Cancel status codes: "1" here for unpaid orders, "2" for the
                        // awaiting-shipment button, "3" for the general cancel button.
                        p.addBodyParameter("status", "1");
                        hp.send(HttpRequest.HttpMethod.POST, url, p, new RequestCallBack<String>() {

                            @Override
                            public void onSuccess(ResponseInfo<String> arg0) {
                                try {
                                    String s = arg0.result.toString();
                                    Gson gson = new Gson();
                                    QXDDBean qb = gson.fromJson(s, QXDDBean.class);
                                    Toast.makeText(context, qb.getDesc(), Toast.LENGTH_SHORT).show();
                                    // Posts 0 under the tag "refresh"; subscribers registered for
                                    // that tag receive it.
                                    EventBus.getDefault().post(0, "refresh");

                                    dialog.dismiss();
                                } catch (Exception e) {
                                    dialog.dismiss();
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(HttpException arg0, String arg1) {
                                // On network failure the dialog stays open with its confirm button
                                // still disabled.
                                Toast.makeText(context, arg1, Toast.LENGTH_SHORT).show();
                            }
                        });
                        }
                    }
                });
                dialog.setOnNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });


        //取消订单
        tv_canclorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancels only this row's order, unlike the unpaid cancel that covers the whole
                // list; the confirm button is not disabled here.
                final MyDialog dialog = new MyDialog(context);
                final EditText editText = (EditText) dialog.getEditText();
                String url = context.getResources().getString(R.string.host).concat(context.getResources().getString(R.string.cancel_order));
                dialog.setOnPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HttpUtils hp = new HttpUtils();
                        RequestParams p = new RequestParams();
                        p.addBodyParameter("token", Util.getDataOut(context, "token"));
                        p.addBodyParameter("ch", "1");
                        p.addBodyParameter("reason", editText.getText().toString());
                        p.addBodyParameter("orderid", orderlist.get(position).getId() + "");
                        p.addBodyParameter("status", "3");
                        hp.send(HttpRequest.HttpMethod.POST, url, p, new RequestCallBack<String>() {

                            @Override
                            public void onSuccess(ResponseInfo<String> arg0) {
                                try {
                                    String s = arg0.result.toString();
                                    Gson gson = new Gson();
                                    QXDDBean qb = gson.fromJson(s, QXDDBean.class);
                                    Toast.makeText(context, qb.getDesc(), Toast.LENGTH_SHORT).show();
                                    EventBus.getDefault().post(0, "refresh");
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    dialog.dismiss();
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(HttpException arg0, String arg1) {
                                // Failure leaves the dialog open so the reason can be sent again.
                                Toast.makeText(context, arg1, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
                dialog.setOnNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        //催单点击事件
        final Map<TextView, String> mapCD = new HashMap<>();
        // This row's order id, fixed when the row is bound.
        mapCD.put(bt_cd, orderlist.get(position).getId() + "");
        bt_cd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CustomDialog.Builder builder = new CustomDialog.Builder(context);
                builder.setMessage("是否确定催单？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Read from the map when confirmed, so the id is the one from the row
                        // bound last.
                        String id = mapCD.get(bt_cd);
                        String url = context.getResources().getString(R.string.host).concat(context.getString(R.string.cuidan));
                        RequestParams p = new RequestParams();
                        p.addBodyParameter("ch", "1");
                        p.addBodyParameter("token", Util.getDataOut(context, "token"));
                        p.addBodyParameter("orderid", id);
                        HttpUtils hp = new HttpUtils();
                        hp.send(HttpRequest.HttpMethod.POST, url, p, new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> arg0) {

                                try {
                                    String s = arg0.result.toString();
                                    Gson gson = new Gson();
                                    CuidanBean cdb = gson.fromJson(s, CuidanBean.class);

                                    // Each listed code shows the server's desc the same way; any
                                    // other code shows nothing, but the dialog is still dismissed.
                                    if (cdb.getCode() == 0) {
                                        Toast.makeText(context, cdb.getDesc(), Toast.LENGTH_SHORT).show();
                                    } else if (cdb.getCode() == -109) {
                                        Toast.makeText(context, cdb.getDesc(), Toast.LENGTH_SHORT).show();
                                    } else if (cdb.getCode() == -202) {
                                        Toast.makeText(context, cdb.getDesc(), Toast.LENGTH_SHORT).show();
                                    } else if (cdb.getCode() == -106) {
                                        Toast.makeText(context, cdb.getDesc(), Toast.LENGTH_SHORT).show();
                                    } else if (cdb.getCode() == -201) {
                                        Toast.makeText(context, cdb.getDesc(), Toast.LENGTH_SHORT).show();
                                    } else if (cdb.getCode() == -203) {
                                        Toast.makeText(context, cdb.getDesc(), Toast.LENGTH_SHORT).show();
                                    } else if (cdb.getCode() == -900) {
                                        Toast.makeText(context, cdb.getDesc(), Toast.LENGTH_SHORT).show();
                                    }
                                    // dialog here is the DialogInterface passed to the confirm
                                    // click, closed only after the reply arrives.
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    dialog.dismiss();
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(HttpException arg0, String arg1) {
                                // On failure the confirm dialog stays open.
                                Toast.makeText(context, arg1, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
        final Map<TextView, String> mapFH = new HashMap<>();
        // Order id for the awaiting-shipment cancel, sent with status "2".
        mapFH.put(bt_dfhqx, orderlist.get(position).getId() + "");
        bt_dfhqx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MyDialog dialog = new MyDialog(context);
                final EditText editText = (EditText) dialog.getEditText();
                String url = context.getResources().getString(R.string.host).concat(context.getResources().getString(R.string.cancel_order));

                dialog.setOnPositiveListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        HttpUtils hp = new HttpUtils();
                        RequestParams p = new RequestParams();
                        p.addBodyParameter("token", Util.getDataOut(context, "token"));
                        p.addBodyParameter("ch", "1");
                        p.addBodyParameter("reason", editText.getText().toString());
                        p.addBodyParameter("orderid", mapFH.get(bt_dfhqx) + "");
                        p.addBodyParameter("status", "2");
                        hp.send(HttpRequest.HttpMethod.POST, url, p, new RequestCallBack<String>() {

                            @Override
                            public void onSuccess(ResponseInfo<String> arg0) {
                                try {
                                    String s = arg0.result.toString();
                                    Gson gson = new Gson();
                                    QXDDBean qb = gson.fromJson(s, QXDDBean.class);
                                    Toast.makeText(context, qb.getDesc(), Toast.LENGTH_SHORT).show();
                                    EventBus.getDefault().post(0, "refresh");

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(HttpException arg0, String arg1) {
                                Toast.makeText(context, arg1, Toast.LENGTH_SHORT).show();
                            }
                        });


                        // Dismissed right after sending, without waiting for the reply; the
                        // outcome only shows as a toast.
                        dialog.dismiss();
                    }
                });
                dialog.setOnNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        //申请质疑(申请质疑按钮)
        final Map<TextView, String> mapZC = new HashMap<>();
        mapZC.put(bt_sqzc, orderlist.get(position).getId() + "");
        // Holds the same id the handler reads back from mapZC.
        final String zcId = mapZC.get(bt_sqzc);

        bt_sqzc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks taps while the request is in flight; success re-enables it only after
                // parsing and the view swap, so a parse error leaves it unclickable.
                bt_sqzc.setClickable(false);
                HttpUtils hp = new HttpUtils();
                String url = context.getResources().getString(R.string.host).concat(context.getResources().getString(R.string.sqzc));
                RequestParams p = new RequestParams();
                p.addBodyParameter("ch", "1");
                p.addBodyParameter("token", Util.getDataOut(context, "token"));
                p.addBodyParameter("orderid", mapZC.get(bt_sqzc));
                p.addBodyParameter("type", "1");
                hp.send(HttpRequest.HttpMethod.POST, url, p, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        try {
                            // Runs before parsing, so "zc" is stored under the key "zc" even when
                            // the reply cannot be parsed; the cancel handler overwrites it with
                            // "zzz".
                            Util.saveDataInto(context, "zc", "zc");

                            Gson g = new Gson();
                            ZCBean zb = g.fromJson(responseInfo.result.toString(), ZCBean.class);
                            Toast.makeText(context, zb.getDesc(), Toast.LENGTH_SHORT).show();
                            // The swap to the cancel-dispute button happens whatever code the
                            // reply holds; only the toast carries the server's message.
                            bt_sqzc.setVisibility(View.INVISIBLE);
                            bt_qxzc.setVisibility(View.VISIBLE);
                            bt_sqzc.setClickable(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Failure only makes the button clickable again; no message is shown.
                        bt_sqzc.setClickable(true);

                    }
                });

            }
        });

        //取消质疑
        final Map<TextView, String> mapQXZC = new HashMap<>();
        mapQXZC.put(bt_qxzc, orderlist.get(position).getId() + "");
        bt_qxzc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks repeat taps until a reply arrives; re-enabled on failure, or on success
                // once parsing works.
                bt_qxzc.setClickable(false);
                HttpUtils hp = new HttpUtils();
                String url = context.getResources().getString(R.string.host).concat(context.getResources().getString(R.string.qxzc));
                RequestParams p = new RequestParams();
                p.addBodyParameter("ch", "1");
                p.addBodyParameter("token", Util.getDataOut(context, "token"));
                p.addBodyParameter("orderid", mapQXZC.get(bt_qxzc));
                p.addBodyParameter("type", "1");
                hp.send(HttpRequest.HttpMethod.POST, url, p, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        try {
                            Gson g = new Gson();
                            ZCBean zc = g.fromJson(responseInfo.result.toString(), ZCBean.class);
                            Toast.makeText(context, zc.getDesc(), Toast.LENGTH_SHORT).show();
                            bt_qxzc.setClickable(true);
                            // The cancel-dispute button hides and the apply button shows again.
                            bt_qxzc.setVisibility(View.INVISIBLE);
                            bt_sqzc.setVisibility(View.VISIBLE);

                            // Resets the "zc" flag that the apply handler sets to "zc".
                            Util.saveDataInto(context, "zc", "zzz");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        bt_qxzc.setClickable(true);

                    }
                });


            }
        });//取消质疑点击事件结束

        bt_scdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.Builder builder = new CustomDialog.Builder(context);
                builder.setMessage("确定删除订单吗？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes this row's order; the request and the refresh happen in
                        // ShanchuDingdan.
                        ShanchuDingdan(orderlist.get(position).getId() + "");
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });


        //确认收货点击事件
        final Map<TextView, String> mapOid = new HashMap<>();
        mapOid.put(bt_qrsh, orderlist.get(position).getId() + "");
        bt_qrsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order id is not put in the intent; it is stored under "qrid" before the
                // screen starts.
                Util.saveDataInto(context, "qrid", mapOid.get(bt_qrsh));
                Intent intent = new Intent(context, QueRengshouhuoUI.class);
                // This path sends type "2"; the settle button sends "3" to the same screen.
                intent.putExtra("type", "2");
                context.startActivity(intent);
            }
        });

        id_bt_jiesuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.saveDataInto(context, "odm", odm);
                // This row's numeric status picks the path: 11 goes to payment, any other value to
                // the receipt screen.
                int status = orderlist.get(position).getStatus();
                if(status==11){
                    // Same total and group code as the pay button, from the shared priceMap and
                    // mapPay; the only addition is the "type" extra set to "白条".
                    double all_price = 0;
                    List<Double> doubles = priceMap.get(bt_qfk);
                    for (int i = 0; i < doubles.size(); i++) {
                        all_price += doubles.get(i);
                    }

                    PayInfoPbject p = new PayInfoPbject();
                    p.setTotalMoeny(all_price + "");
                    p.setOrderNun(mapPay.get(bt_qfk));
                    p.setStatas("0");
                    Intent intent = new Intent(context, ZhiFuUI.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("payinfo", p);
                    bundle.putString("type","白条");
                    bundle.putInt("ctype", 0);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }else{
                    // mapOid was filled during this same bind, so it holds this row's id.
                    Util.saveDataInto(context, "qrid", mapOid.get(bt_qrsh));
                    Intent intent = new Intent(context, QueRengshouhuoUI.class);
                    intent.putExtra("type", "3");
                    context.startActivity(intent);
                }

            }
        });

        //查看物流
        tv_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Needs at least one detail entry; get(0) on an empty list throws
                // IndexOutOfBoundsException.
                Intent i = new Intent(context, LogisticsActivity.class);
                // Every detail line carries its order's id; the first is read.
                i.putExtra("orderid", "" + lsitdetais.get(0).getOrderid());
                context.startActivity(i);
            }
        });

        //售后点击事件一级订单相关
        final Map<TextView, String> mapSHOU = new HashMap<>();
        mapSHOU.put(bt_sh, orderlist.get(position).getId() + "");
        bt_sh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The after-sale screen gets no extras; the order id travels only through the
                // stored key "shoid".
                Util.saveDataInto(context, "shoid", mapSHOU.get(bt_sh));
                context.startActivity(new Intent(context, ShouHouUI.class));
            }
        });

        // All four phone views dial the same supporttel of this row through get_tel.
        tv_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tel = orderlist.get(position).getSupporttel();
                get_tel(tel);
            }
        });

        tv_tel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tel = orderlist.get(position).getSupporttel();
                get_tel(tel);
            }
        });

        tv_tel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tel = orderlist.get(position).getSupporttel();
                get_tel(tel);
            }
        });

        tv_tel3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tel = orderlist.get(position).getSupporttel();
                get_tel(tel);
            }
        });

    }

    /**
     * Caches the row subviews looked up once at inflation so recycled rows can reuse them.
     */
    public class ViewHolder {
        LinearLayout ll_item;
        TextView idGysname;
        MyListviewForScrollview idDingdanmingxi;
        TextView idPrice;
        HorizontalScrollView horizontalScrollView;
        GridView gridView;
        TextView num;
    }

    /**
     * Shows a confirm dialog, then starts ACTION_CALL, which places the call directly and needs
     * the CALL_PHONE permission; a null number builds "tel:null".
     */
    private void get_tel(String string) {

        final String tel = string;
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setMessage("呼叫" + tel);
        builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + tel));
                context.startActivity(intent);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Deletes one order by id through NetUtils, which hands back a parsed BaseBean; success toasts
     * its desc and posts "refresh", failure does nothing.
     */
    private void ShanchuDingdan(String id) {
        String url = context.getResources().getString(R.string.host).concat(context.getString(R.string.scdd));
        HttpUtils hp = new HttpUtils();
        RequestParams p = new RequestParams();
        p.addBodyParameter("ch", "1");
        p.addBodyParameter("token", Util.getDataOut(context, "token"));
        // Unlike the other requests in this adapter, the order goes under "id", not "orderid".
        p.addBodyParameter("id", id);
        NetUtils.getNetUtils().send(url, p, new NetUtils.NetBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                Toast.makeText(context, baseBean.getDesc(), Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(0, "refresh");
            }

            @Override
            public void onFailure(String s) {
            }
        });
    }
}
