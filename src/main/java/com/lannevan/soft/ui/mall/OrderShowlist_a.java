/*
 * Shows one order's details fetched from the server by order id and, for orders opened with type
 * "2" and status "5", runs a signed confirmation. initData reads the extras and codeLogic starts
 * get_data, which fills the views and stores the raw reply, the order's id and a contact phone. A
 * drawn signature comes back from Shouhui into mBis, and the confirm button sends it with the raw
 * reply to LousSingle. LousSingle returns an image and a date, which onActivityResult writes to a
 * cache JPEG and uploads on a worker thread. shenqing then posts the uploaded address, the date
 * and the order id, and on success hides the signature section and reloads the order.
 */
package com.lannevan.soft.ui.mall;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannevan.soft.R;
import com.lannevan.soft.adapter.OrderDetailsItemAdapter;
import com.lannevan.soft.beans.BaseBean;
import com.lannevan.soft.beans.OrderDatailsbean;
import com.lannevan.soft.network.NetUtils;
import com.lannevan.soft.ui.NearShopWebUI;
import com.lannevan.soft.ui.SuperActivity;
import com.lannevan.soft.ui.vip.LousSingle;
import com.lannevan.soft.ui.vip.Shouhui;
import com.lannevan.soft.utils.CustomDialog;
import com.lannevan.soft.utils.Util;
import com.lannevan.soft.utils.logs.LogHandle;
import com.lannevan.soft.utils.other.OrderStatus;
import com.lannevan.soft.utils.other.UploadUtil;
import com.lannevan.soft.view.MyProcessDialog;
import com.lannevan.soft.view.NoScrollListView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;

/**
 * Fields bound by ButterKnife are filled from orderinfolayout, the layout getLayoutId returns.
 */
public class OrderShowlist_a extends SuperActivity {

    @BindView(R.id.order_no)
    TextView order_no;
    @BindView(R.id.id_queren)
    TextView bt_queren;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.order_pay)
    TextView order_pay;
    @BindView(R.id.id_gongyingshangname)
    TextView shopname;
    @BindView(R.id.order_count)
    TextView count;
    @BindView(R.id.all_price)
    TextView all_price;
    @BindView(R.id.back_price)
    TextView back_price;
    @BindView(R.id.end_time)
    TextView end_time;
    @BindView(R.id.order_statas)
    TextView order_statas;
    @BindView(R.id.order_reason)
    TextView order_reason;
    @BindView(R.id.order_datelis_list)
    NoScrollListView listView;
    @BindView(R.id.title)
    TextView tv_title;
    @BindView(R.id.delete)
    ImageView delete;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.order_kd)
    TextView order_kd;
    @BindView(R.id.tv_say)
    TextView tv_say;
    @BindView(R.id.rl_kefu)
    RelativeLayout rl_kefu;
    @BindView(R.id.rl_ps)
    RelativeLayout rl_ps;
    @BindView(R.id.tv_psname)
    TextView tv_psname;
    @BindView(R.id.tv_pstell)
    TextView tv_pstell;
    @BindView(R.id.ll_qianming)
    LinearLayout ll_qianming;
    @BindView(R.id.order_scrollView)
    ScrollView order_scrollView;
    @BindView(R.id.item_grida_image)
    ImageView item_grida_image;
    @BindView(R.id.tv_shiji)
    TextView tv_shiji;
    @BindView(R.id.tv_youhui)
    TextView order_yy;
    private MyProcessDialog dialog;
    private String oid;
    /**
     * Children of the loaded order; replaced on each successful load and read by position when a
     * list row is clicked.
     */
    private List<OrderDatailsbean.DataBean.ChildrenBean> childlist;
    /**
     * Raw JSON of the latest order reply, stored before parsing and passed as "data" to
     * LousSingle; null until a reply arrives.
     */
    private String reslut;
    /**
     * Stays null unless the "statuss" extra is present and non-empty.
     */
    private String statuss;
    private String info;
    private String tel;
    private String code;
    /**
     * Upload reply, written on the worker thread started in onActivityResult.
     */
    String result = "";
    /**
     * Defaults to "1"; only "2" together with status "5" reveals the signature section, and the
     * value is also handed to the list adapter.
     */
    private String type = "1";
    /**
     * The order's id from the reply's data object, sent as "orderid" by shenqing.
     */
    private int childrenid;
    /**
     * First element of the upload reply's "data" array, sent as "img".
     */
    private String QKD_imageurl;
    /**
     * Signature bytes returned by Shouhui; the confirm button refuses to proceed while this is
     * null or empty.
     */
    private byte[] mBis;
    /**
     * Image bytes returned by LousSingle; they are compressed to the cache file that gets
     * uploaded.
     */
    private byte[] mBytes;
    /**
     * Date string returned by LousSingle, sent as "paydate".
     */
    private String mDates;


    @Override
    protected int getLayoutId() {
        return R.layout.orderinfolayout;
    }


    @Override
    protected void initData() {
        super.initData();
        dialog=new MyProcessDialog(this);
        oid=getIntent().getStringExtra("oid");
        try {
            // getStringExtra gives null when an extra is absent, so calling isEmpty throws and the
            // catch below skips the rest of this block; for example, with no "type" extra, type
            // stays "1" and the signature section keeps its layout visibility.
            if (!getIntent().getStringExtra("type").isEmpty()){
                type=getIntent().getStringExtra("type");

            }
            if (!getIntent().getStringExtra("statuss").isEmpty()){
                statuss=getIntent().getStringExtra("statuss");
            }
            // If the "statuss" extra is an empty string, statuss stays null and this comparison
            // throws into the same catch once type is "2".
            if (type.equals("2")&&statuss.equals("5")){
                ll_qianming.setVisibility(View.VISIBLE);
                // The add image is set as the background so it shows until a signature bitmap is
                // placed on top.
                item_grida_image.setBackgroundResource(R.drawable.add);
                bt_queren.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void codeLogic() {
        super.codeLogic();
        tv_title.setText("订单详情");
        // The clear-signature control stays hidden until a signature is returned from Shouhui.
        delete.setVisibility(View.GONE);
        // Loads the order; the views stay empty until the reply arrives.
        get_data();

    }

    @OnClick({R.id.back, R.id.delete,R.id.qianming,R.id.id_queren})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                activityFinish();
                break;
            case R.id.delete:
                // Clearing the preview clears the signature the confirm button sends.
                item_grida_image.setImageBitmap(null);
                mBis = null;
                delete.setVisibility(View.GONE);
                break;
            case R.id.qianming:
                // Request code 111 pairs with the check at the top of onActivityResult, which also
                // requires result code 12.
                startActivityForResult(Shouhui.class, null, 111);
                break;
            case R.id.id_queren:
                if (mBis == null || mBis.length == 0) {
                    makeText("签名不能为空");
                } else {
                    Bundle bundle=new Bundle();
                    // The signature and the raw order reply travel together; "flag" is sent as the
                    // fixed value "1".
                    bundle.putString("data",reslut);
                    bundle.putByteArray("bitmap",mBis);
                    bundle.putString("flag","1");
                    // Request code 222 is the only one handled in the RESULT_OK branch of
                    // onActivityResult.
                    startActivityForResult(LousSingle.class,bundle, 222);

                }
                break;
        }
    }

    /**
     * Posts token, ch and the order id to the order info address and fills the screen from the
     * reply; it runs again after a successful confirmation, so each call rebuilds the list and
     * sets a new service-row listener.
     */
    private void get_data() {
        try {
            // The show call sits in its own try so a failure here still lets the request go out.
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Util.getDataOut(this,"token"));
        params.addBodyParameter("ch", "1");
        params.addBodyParameter("oid", oid);
        String urls = getResources().getString(R.string.host).concat(getResources().getString(R.string.order_info));
        HttpUtils hp = new HttpUtils();
        hp.send(HttpRequest.HttpMethod.POST, urls, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                reslut = responseInfo.result.toString();
                try {
                    Gson gson = new Gson();
                    OrderDatailsbean bean = gson.fromJson(reslut, OrderDatailsbean.class);
                    order_no.setText(String.valueOf(bean.getData().getCode()));
                    address.setText(String.valueOf(bean.getData().getAddress()));
                    name.setText(String.valueOf(bean.getData().getContactname()));
                    phone.setText(bean.getData().getContacttel());
                    // Pay type codes 0 to 14 each map to a label; any other code leaves the text
                    // as it was.
                    String pay = String.valueOf(bean.getData().getPayType());
                    tel = bean.getData().getMobile();
                    // The data object's id is kept for shenqing rather than the oid passed in from
                    // the extras.
                    childrenid= bean.getData().getId();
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
                    }  else if (pay.equals("11")) {
                        order_pay.setText("浦发支付");
                    }   else if (pay.equals("12")) {
                        order_pay.setText("农行支付");
                    }  else if (pay.equals("13")) {
                        order_pay.setText("农行贷记卡");
                    } else if (pay.equals("14")) {
                        order_pay.setText("白条支付");
                    }

                    shopname.setText("供应商：" + bean.getData().getShopname());
                    // Only delivery modes 0 and 1 set a label; any other value leaves the text
                    // unchanged.
                    String kd = String.valueOf(bean.getData().getDeliveryMode());
                    if (kd.equals("0")) {
                        order_kd.setText("自配");
                    } else if (kd.equals("1")) {
                        order_kd.setText("TMS物流");
                    }
                    // Two fixed decimals, so 12.5 prints as "12.50".
                    DecimalFormat df = new DecimalFormat("0.00");
                    all_price.setText("￥" + df.format(bean.getData().getPrice()));
                    back_price.setText("￥" + df.format(bean.getData().getBackmoney()));
                    // Amount paid minus the refunded amount: with actualPay 100 and backmoney 15.5
                    // this shows "￥84.50".
                    tv_shiji.setText("￥" +  df.format((bean.getData().getActualPay()-bean.getData().getBackmoney())));
                    tv_say.setText(String.valueOf(bean.getData().getRemark()));
                    order_yy.setText("￥" + df.format((bean.getData().getDiscount())));
                    // The order time is read from the first child item, so an order with an empty
                    // children list throws here, and the catch below closes the progress dialog.
                    end_time.setText("下单时间：" + bean.getData().getChildren().get(0).getOrderTime());
                    //原因
                    if (!TextUtils.isEmpty(bean.getData().getCancelReason())) {
                        order_reason.setVisibility(View.VISIBLE);
                        order_reason.setText("原因：" + bean.getData().getCancelReason());
                    } else {
                        order_reason.setVisibility(View.GONE);
                    }


                    //订单状态
                    String stata = String.valueOf(bean.getData().getStatus());
                    // OrderStatus turns the numeric status, as a string, into the displayed text.
                    order_statas.setText(OrderStatus.StatusIdToShowText(stata));

                    //配送员姓名
                    String clerknmae = bean.getData().getClerkName();
                    // A missing or empty clerk name is skipped; the delivery row appears once
                    // either the name or the phone is non-empty, and nothing here hides it again.
                    if (!TextUtils.isEmpty(clerknmae)) {
                        tv_psname.setText("配送员：" + clerknmae);
                        rl_ps.setVisibility(View.VISIBLE);
                    }
                    //配送员电话
                    String Clerkcontact = bean.getData().getClerkcontact();
                    if (!TextUtils.isEmpty(Clerkcontact)) {
                        tv_pstell.setText(Clerkcontact);
                        rl_ps.setVisibility(View.VISIBLE);
                    }


                    // The field is replaced here so row clicks read the same list the adapter
                    // shows.
                    childlist = bean.getData().getChildren();
                    for (int i = 0; i < childlist.size(); i++) {
                        Log.d("status",childlist.get(i).getStatus()+"");
                    }
                    count.setText("共" + childlist.size() + "件商品");
                    // The adapter receives type, so the same row layout can vary with how the
                    // screen was opened.
                    OrderDetailsItemAdapter adapter = new OrderDetailsItemAdapter(OrderShowlist_a.this, childlist,type);
                    listView.setAdapter(adapter);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(activity, NearShopWebUI.class);
                            // Each row opens the bundled product page with the row's sku id and
                            // the stored token as query parameters.
                            String ur = "file:///android_asset/h5/ProductDetails.html?sid=" + childlist.get(position).getSkuId() + "&ch=1" + "&token=" + Util.getDataOut(activity, "token");
                            intent.putExtra("url", ur);
                            intent.putExtra("isYsType",0);
                            startActivity(intent);
                        }
                    });
                    // The dialog is dismissed at the end of a successful parse, and in the catch
                    // below when the reply does not parse.
                    dialog.dismiss();
                } catch (Exception e) {
                    dialog.dismiss();
                    e.printStackTrace();
                    LogHandle.error("order", "", e, "/OrderShowlist_a/get_data/onSuccess");

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed request only closes the dialog; the views keep whatever they showed
                // before.
                dialog.dismiss();

            }
        });
        // The phone number is read when the row is tapped, so it uses the mobile value from the
        // latest successful reply.
        rl_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any reply or when the reply has no mobile, only a toast is shown.
                if (TextUtils.isEmpty(tel)) {
                    makeText("无联系电话");
                } else {
                    CustomDialog.Builder builder = new CustomDialog.Builder(OrderShowlist_a.this);
                    builder.setMessage("呼叫" + tel);
                    builder.setPositiveButton("呼叫",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    Intent intent = new Intent();
                                    // ACTION_CALL places the call directly instead of opening the
                                    // dialer, which Android permits only with the CALL_PHONE
                                    // permission.
                                    intent.setAction(Intent.ACTION_CALL);
                                    intent.setData(Uri.parse("tel:" + tel));
                                    startActivity(intent);
                                    dialog.dismiss();
                                }
                            });
                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                }
            }
        });


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A signature counts only when Shouhui returns result code 12; any other result for 111
        // falls into the switch below, which has no case for it.
        if (111 == requestCode && resultCode == 12) {
            // With no data the previous signature and preview are kept.
            if (data != null) {
                delete.setVisibility(View.VISIBLE);
                //得到新Activity 关闭后返回的数据
                mBis = data.getByteArrayExtra("shouhui_bitmap");
                // The preview is decoded from the same bytes that the confirm button will send.
                Bitmap bitmap = BitmapFactory.decodeByteArray(mBis, 0, mBis.length);
                item_grida_image.setImageBitmap(bitmap);
            }
            return;
        }
        // Only RESULT_OK with request code 222 is handled; other combinations are ignored.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 222:

                        if (null == data) {
                            Toast.makeText(this, "欠款单错误", Toast.LENGTH_SHORT).show();
                        } else {
                            // mBytes and mDates are replaced on every successful return, so a
                            // second confirmation sends the newer image and date.
                            mBytes = data.getExtras().getByteArray(
                                    "qiankuandan_bitmap");
                             mDates=data.getExtras().getString("date");
                            Bitmap bitmap =  BitmapFactory.decodeByteArray(mBytes, 0, mBytes.length);

                            // Upload address with relationtype 0, the stored token and ch 1 in the
                            // query string; it is final so the worker thread can read it.
                            final String url = getResources()
                                    .getString(R.string.host)
                                    .concat(getString(R.string.upload))
                                    .concat("?relationtype=0"
                                            + "&token="
                                            + Util.getDataOut(this,"token")
                                            + "&ch=1");
                            // The folder lives in the app cache and is created on first use.
                            File out = new File(getCacheDir().getAbsolutePath() + "/DCIM/Camera/");
                            if (!out.exists()) {
                                out.mkdirs();
                            }
                            // A fixed file name, so each confirmation overwrites the image of the
                            // previous one.
                            File file = new File(getCacheDir().getAbsolutePath() + "/DCIM/Camera/IMG_002.jpg");

                            //file转为outputStream
                            FileOutputStream outputStream = null;

                            try {
                                // createNewFile returns false when the file already exists;
                                // opening the output stream truncates it anyway.
                                file.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            try {
                                // If opening the stream fails, nothing is written or uploaded.
                                outputStream = new FileOutputStream(file);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                return;
                            }

                            //bitmap转outputStream

                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                            try {
                                outputStream.flush();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            try {
                                // Closing before the upload starts makes sure the bytes are on
                                // disk when the worker reads the path.
                                outputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // Same path as the file written above, rebuilt as a final string for
                            // the worker thread.
                            final String path = getCacheDir().getAbsolutePath()
                                    + "/DCIM/Camera/IMG_002.jpg";
                            //上传图片
                            new Thread(new Runnable() {
                                public void run() {
                                    result = UploadUtil.uploadFile(path, url, null);
                                    // A null upload result ends the thread without submitting
                                    // anything.
                                    if (result != null) {
                                        // The response is expected to hold a "data" array whose
                                        // first element is the uploaded image address; any other
                                        // response is logged and nothing is submitted.
                                        try {
                                            JSONArray ss = JSON.parseObject(result).getJSONArray("data");
                                            QKD_imageurl=String.valueOf(ss.get(0));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            return;
                                        }
                                        // shenqing runs on this worker thread, after QKD_imageurl
                                        // has been set.
                                        shenqing();

                                    }
                                }
                            }).start();
                        }
                        break;
                }
        }
    }

    /**
     * Sends the confirmation to the memberComfirm endpoint with the date, the uploaded image
     * address, the order id, ch and token, using the shared NetUtils sender.
     */
    private void shenqing() {
        String url = getResources().getString(R.string.host).concat("/api/app/order/memberComfirm");
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("paydate",mDates);
        requestParams.addBodyParameter("img",QKD_imageurl);
        requestParams.addBodyParameter("orderid",childrenid+"");
        requestParams.addBodyParameter("ch","1");
        requestParams.addBodyParameter("token",Util.getDataOut(this,"token"));
        HttpUtils httpUtils = new HttpUtils();
        NetUtils.getNetUtils().send(url,requestParams,new NetUtils.NetBack (){
            @Override
            public void onSuccess(BaseBean baseBean) {
                try {
                    // Only code "0" counts as success; any other code produces no message or
                    // change.
                    if (baseBean.getCode().equals("0")) {
                        makeText(baseBean.getDesc());
                        // Hiding the section and button prevents a second confirmation from this
                        // screen once the server accepts one.
                        ll_qianming.setVisibility(View.GONE);
                        bt_queren.setVisibility(View.GONE);
                        // The view scrolls back to the top before the order is reloaded, so the
                        // user sees its refreshed status.
                        order_scrollView.fullScroll(ScrollView.FOCUS_UP);
                        get_data();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogHandle.error("Vipui", "", e, "/QueRengshouhuoUI/shenqing/onSuccess");
                }


            }
            @Override
            public void onFailure(String msg) {
                // The failure text from NetUtils is shown as is, and the signature section stays
                // open for another try.
                makeText(msg);
            }
        });
    }
}
