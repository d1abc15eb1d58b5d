/*
 * Shows the order confirmation screen for a cart passed in the launching Intent, lets the user
 * choose a delivery address, an invoice and one coupon, and submits the order. setControlBasis
 * reads the cart and pricing mode, then prepareData fills item counts and loads the default
 * address and the platform coupons. Address, invoice and coupon pickers return through
 * onActivityResult. The chosen coupon lives in the shared fields Facevalue, ShopId, Couponid and
 * couponusetype and in the price text, which the submit handler reads back to build the order
 * string and enforce the 99 minimum. A successful submit opens ZhiFuUI with the returned order
 * number and closes this screen.
 */
package com.lannevan.soft.ui.shopcar;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import com.lidroid.mutils.utils.Utils;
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
import com.lannevan.soft.adapter.ShopCoupon_a_Adapter;
import com.lannevan.soft.adapter.ShopCoupon_b_Adapter;
import com.lannevan.soft.adapter.ShopStoreAdapter;
import com.lannevan.soft.beans.AddressBean;
import com.lannevan.soft.beans.AllAddressBean;
import com.lannevan.soft.beans.BaseBean;
import com.lannevan.soft.beans.CartList;
import com.lannevan.soft.beans.CouponsBean;
import com.lannevan.soft.beans.FreightBean;
import com.lannevan.soft.beans.PayInfoPbject;
import com.lannevan.soft.beans.Prolist;
import com.lannevan.soft.beans.ShopInvoiceFinishBean;
import com.lannevan.soft.beans.Shop_CouponBean;
import com.lannevan.soft.beans.Shops;
import com.lannevan.soft.beans.Skuscd;
import com.lannevan.soft.network.NetUtils;
import com.lannevan.soft.ui.BaseUI;
import com.lannevan.soft.ui.vip.Address;
import com.lannevan.soft.ui.vip.LoginRegist.LoginUI;
import com.lannevan.soft.utils.CustomDialog;
import com.lannevan.soft.utils.Util;
import com.lannevan.soft.utils.logs.LogHandle;
import com.lannevan.soft.view.MyProcessDialog;
import com.lannevan.soft.view.NoScrollListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 确认支付界面
 *
 */
@ContentView(R.layout.testshopcarcon)
public class ShopcarConUI extends BaseUI {

    /**
     * Free-text buyer remark; add(View) sends it as each shop's remark, or "无" when it is empty.
     */
    @ViewInject(R.id.shopcon_liuyan_et)
    private EditText shopcon_liuyan_et;

    /**
     * Goods subtotal before any coupon, set once in setControlBasis; its text is also copied into
     * the payable price view.
     */
    @ViewInject(R.id.shopcon_price)
    private TextView shopcon_price;

    @ViewInject(R.id.shopcon_count)
    private TextView shopcon_coun;

    @ViewInject(R.id.shopcarcon_count)
    private TextView shopcarcon_count;

    /**
     * Amount to pay after the coupon; every coupon pick or cancel rewrites it, and add(View) reads
     * it back for the 99 minimum and as the total passed to the payment screen.
     */
    @ViewInject(R.id.shopcarcon_price)
    public TextView price;

    /**
     * Supplier coupon count label, written by get_paltdata and get_paltdatas as " , 供应商: n".
     */
    @ViewInject(R.id.youhuiquandp_num)
    private TextView youhuiquandp_num;

    /**
     * Platform coupon count label, written as "平台: n" by the same two loaders.
     */
    @ViewInject(R.id.youhuiquanpt_num)
    private TextView youhuiquanpt_num;

    /**
     * Lists the cart's shops and items through ShopStoreAdapter, which init attaches.
     */
    @ViewInject(R.id.lv_shopconstore)
    private ListView lv_shopconstore;

    @ViewInject(R.id.shopcarcon_jifen)
    private TextView tv_jifen;
    int endYF = 0;
    private ShopStoreAdapter adapter;

    @ViewInject(R.id.back)
    private ImageView back;

    @ViewInject(R.id.shopcar_cb)
    private CheckBox cb_user;

    @ViewInject(R.id.shopcarcon_ll3)
    private LinearLayout ll3;
    @ViewInject(R.id.shopcarcon_coupon)
    public TextView shopcarcon_coupon;
    @ViewInject(R.id.yhq_down)
    public ImageView yhq_down;
    @ViewInject(R.id.yhq_go)
    private ImageView yhq_go;
    @ViewInject(R.id.img_no)
    private ImageView img_no;

    @ViewInject(R.id.invoice_tv)
    private TextView invoice_tv;
    @ViewInject(R.id.shop_address_tv)
    private TextView shop_address_tv;
    @ViewInject(R.id.shop_areaname_tv)
    private TextView shop_areaname_tv;
    @ViewInject(R.id.shop_cityname_tv)
    private TextView shop_cityname_tv;
    @ViewInject(R.id.shop_freight_tv)
    private TextView shop_freight_tv;
    @ViewInject(R.id.shop_name_tv)
    private TextView shop_name_tv;
    @ViewInject(R.id.shop_phone_tv)
    private TextView shop_phone_tv;

    private List<Integer> count;
    /**
     * Shop the selected coupon belongs to; add(View) attaches Couponid only to the shop whose id
     * equals this, so the -1 start value matches no shop until a coupon is picked.
     */
    public int ShopId = -1;
    /**
     * Stays 0 after cancelling, so add(View) then sends couponid 0 for every shop.
     */
    public int Couponid = 0;//优惠券编号
    /**
     * A value of 3 makes add(View) send Couponid as zyconponid and skip the per-shop couponid;
     * cancelling a coupon does not reset it.
     */
    public int couponusetype = 0;//使用范围
    /**
     * Null until a coupon is first picked; add(View) branches on null, so after a cancel it is
     * "0", not null, and the coupon-share formula still runs with a zero face value.
     */
    public String Facevalue;// 优惠券面值
    /**
     * Cart received through the Intent extra "list"; every total, count and order segment is read
     * from its shops and their sku entries.
     */
    public CartList list;
    private boolean flag = false;
    /**
     * Receiver address id sent as receiveaddrid; it remains 0 when the user has no default address
     * and picks none.
     */
    private int addressid = 0;
    private String priceTotal;
    @ViewInject(R.id.tv_regist)
    TextView tv_finsh;
    private int youhui_num = 0;
    private String amount;
    private double all;
    int data;
    private List<FreightBean> freights;

    /**
     * Formats amounts with exactly two decimals, so 24 becomes "24.00" and 3.456 becomes "3.46".
     */
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Addresses returned by the address request; setAddress(List) picks the default one.
     */
    private List<AllAddressBean> addressBean;

    /**
     * Platform coupon list, shown by the platform tab and filled in get_paltdata.
     */
    @ViewInject(R.id.coupon_list_pt)
    private NoScrollListView coupon_list_pt;
    /**
     * Supplier coupon list, shown by the supplier tab and filled in get_gysdata.
     */
    @ViewInject(R.id.coupon_list_gys)
    private NoScrollListView coupon_list_gys;

    /**
     * Underline under the platform tab; onclick shows it together with the platform list.
     */
    @ViewInject(R.id.tv_line)
    TextView tv_line;
    /**
     * Underline under the supplier tab, toggled opposite to tv_line.
     */
    @ViewInject(R.id.tv_line1)
    TextView tv_line1;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        // The section hidden here is never shown again by this class.
        setTitle("确认订单");
        ll3.setVisibility(View.GONE);
        Intent intent = getIntent();
        // The cart must be present in the Intent, since every later step dereferences it.
        list = (CartList) intent.getSerializableExtra("list");
        // Type -1, the default, means the cart's server totals are trusted; any other value makes
        // this screen recompute the total from sku prices.
        type = intent.getIntExtra("type", -1);
        amount = intent.getStringExtra("amount");
        presaleType = intent.getIntExtra("presaleType", 0);
        // With type -1 the payable amount is shown as sent by the server, without reformatting.
        if (type == -1) {
            shopcon_price.setText(list.getAmountpayable());
            price.setText(shopcon_price.getText().toString());
        } else {
            // Sums price times count over all items; for example 10.5 x 2 plus 3 x 1 gives money
            // 24.0 and the label "24.00".
            for (Shops shop : list.getShops()) {
                for (Skuscd sku : shop.getSkuscd()) {
                    money = money + sku.getPrice() * sku.getCount();
                }
            }
            // Writes the computed sum back as the cart's payable amount (for example "24.0"),
            // which the coupon handlers later parse and subtract from.
            list.setAmountpayable(money + "");
            shopcon_price.setText(df.format(money) + "");
            price.setText(shopcon_price.getText().toString());
        }

        // Registers the screen with the application's activity tracking.
        MyApplication.getInstance().addActivity(this);
        // Presale orders get a marked title; presaleType is also sent as the presale parameter on
        // submit.
        if (1 == presaleType) {
            setTitle("确认订单 预售");
        }
    }

    @Override
    protected void prepareData() {
        // Runs first because it only needs the cart read in setControlBasis; the two requests that
        // follow finish asynchronously and fill their views later.
        init();
        selectAddrByUserId();
        get_paltdata();
        cb_user.isChecked();
    }

    /**
     * Pricing mode from the Intent; see setControlBasis. It is also read in add(View) and
     * get_gysdata to choose between the server and the recomputed totals.
     */
    private int type = -1;
    /**
     * Recomputed goods total; it stays 0.0 when type is -1, which is why get_gysdata uses it only
     * in the other mode.
     */
    private Double money = 0.0;

    /**
     * 查询用户的全部收货地址
     */
    private void selectAddrByUserId() {
        // Posts ch=1 and the stored token; the callback fills the address block from the returned
        // array.
        RequestParams params = new RequestParams();
        params.addBodyParameter("ch", String.valueOf(1));
        params.addBodyParameter("token", Util.getDataOut(this, "token"));
        String url = getResources().getString(R.string.host)
                .concat(getString(R.string.alladdress));
        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                try {
                    addressBean = new ArrayList<AllAddressBean>();
                    addressBean = JSONArray.parseArray(baseBean.getData(), AllAddressBean.class);
                    // An empty list clears the city, area and street labels; name and phone keep
                    // their layout text, and the blank city later blocks submission in add(View).
                    if (addressBean.size() > 0) {
                        setAddress(addressBean);
                    } else {
                        shop_cityname_tv.setText("");
                        shop_areaname_tv.setText("");
                        shop_address_tv.setText("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogHandle.error("ShopCar", "", e, "/ShopcarConUI/selectAddrByUserId/onSuccess");
                }
            }

            // On failure nothing changes, so addressid stays 0 unless the user picks an address.
            @Override
            public void onFailure(String msg) {
            }
        });
    }

    /**
     * Shows the entry flagged isdefault 1 and records its id; if several are flagged, the last one
     * wins, and if none is, nothing is shown.
     */
    private void setAddress(List<AllAddressBean> address2) {

        for (int i = 0; i < address2.size(); i++) {
            if (address2.get(i).getIsdefault() == 1) {
                addressid = address2.get(i).getId();
                shop_name_tv.setText(address2.get(i).getName());
                shop_phone_tv.setText(address2.get(i).getMobile());
                shop_cityname_tv.setText(address2.get(i).getCityname());
                shop_areaname_tv.setText(address2.get(i).getAreaname());
                shop_address_tv.setText(address2.get(i).getAddress());
            }
        }
    }

    /**
     * Only fills the labels; callers must set addressid themselves, as onActivityResult does.
     */
    private void setAddress(AddressBean.DataBean address) {
        shop_name_tv.setText(address.getName());
        shop_phone_tv.setText(address.getMobile());
        shop_cityname_tv.setText(address.getCityname());
        shop_areaname_tv.setText(address.getAreaname());
        shop_address_tv.setText(address.getAddress());
    }

    /**
     * Attaches the shop list adapter and shows the total quantity in two labels; for example
     * counts 2, 1 and 3 across two shops give "6".
     */
    private void init() {
        adapter = new ShopStoreAdapter(this, list);
        lv_shopconstore.setAdapter(adapter);
        int counts = 0;
        for (int i = 0; i < list.getShops().size(); i++) {
            for (int j = 0; j < list.getShops().get(i).getSkuscd().size(); j++) {
                counts = counts + list.getShops().get(i).getSkuscd().get(j).getCount();
            }
        }
        shopcarcon_count.setText(String.valueOf(counts));
        shopcon_coun.setText(String.valueOf(counts));
    }

    @OnClick(R.id.shop_address_ll)
    private void disp(View v) {
        // The "address" extra asks the address screen to return a selection; onActivityResult
        // handles request and result code 2.
        Intent intent = new Intent(this, Address.class);
        intent.putExtra("address", "true");
        startActivityForResult(intent, 2);
    }

    @OnClick(R.id.invoice_tv)
    private void invoice(View v) {
        // The invoice screen answers with request and result code 1 and a ShopInvoiceFinishBean
        // under "res".
        startActivityForResult(new Intent(this, ShopInvoiceUI.class), 1);
    }

    /**
     * Flattened supplier coupons, filled by get_gysdata so that a list row position can index
     * straight into it.
     */
    List<Shop_CouponBean.DataBean.SupplierCouponBean.ShopCouponBean> shoplist;

    private String str;

    private String paramstr;

    // 获取数据
    private void getStr() {
        List<CouponsBean> csBean = new ArrayList<>();
        // Reset so that an empty cart leaves str null, which String.valueOf then sends as the text
        // "null".
        str = null;
        for (int i = 0; i < list.getShops().size(); i++) {
            CouponsBean cBean = new CouponsBean();
            List<Prolist> proList = new ArrayList<Prolist>();
            for (int j = 0; j < list.getShops().get(i).getSkuscd().size(); j++) {
                Prolist pro = new Prolist(list.getShops().get(i).getSkuscd().get(j).getId(),
                        list.getShops().get(i).getSkuscd().get(j).getPrice()
                                * list.getShops().get(i).getSkuscd().get(j).getCount(), list
                        .getShops().get(i).getSkuscd().get(j).getProunit());
                proList.add(pro);
            }
            cBean.setShopid(list.getShops().get(i).getShopid());
            cBean.setProlist(proList);
            // Both fields are parsed as decimal strings, so a shop with delmoney "5" and
            // totalmoney "100" gets money 105.0; a non-numeric value throws NumberFormatException
            // here.
            cBean.setMoney(Double.parseDouble(list.getShops().get(i).getDelmoney())
                    + Double.parseDouble(list.getShops().get(i).getTotalmoney()));
            csBean.add(cBean);
            // Re-serialized on every shop, so after the loop str holds the whole list.
            str = JSONArray.toJSONString(csBean);
        }
    }

    // 只刷新平台和供应商优惠券数量
    private void get_paltdatas() {
        getStr();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Util.getDataOut(getActivity(), "token"));
        params.addBodyParameter("ch", "1");
        params.addBodyParameter("paramstr", String.valueOf(str));

        String url = getResources().getString(R.string.host)
                .concat(getString(R.string.getOrderCoupon));
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            Log.d("tgp", result);
                            Gson gson = new Gson();
                            Shop_CouponBean bean = gson.fromJson(result,
                                    Shop_CouponBean.class);
                            // Only code 0 updates the labels; any other code leaves the previous
                            // counts on screen.
                            if (bean.getCode() == 0) {
                                List<Shop_CouponBean.DataBean.PlatCouponBean> list = bean
                                        .getData().getPlatCoupon();
                                int num = 0;
                                // The loop just counts entries, so num equals the list size.
                                if (!list.isEmpty()) {
                                    for (int i = 0; i < list.size(); i++) {
                                        ++num;
                                    }
                                } else {
                                    num = 0;
                                }
                                youhuiquanpt_num.setText("平台: " + num);
                                List<Shop_CouponBean.DataBean.SupplierCouponBean> lists = bean
                                        .getData().getSupplierCoupon();
                                int nums = 0;
                                // Counts coupons across all suppliers, for example suppliers with
                                // 2 and 3 coupons give "供应商: 5".
                                if (!lists.isEmpty()) {
                                    for (int i = 0; i < lists.size(); i++) {
                                        for (int k = 0; k < lists.get(i)
                                                .getShopCoupon().size(); k++) {
                                            ++nums;
                                        }
                                    }
                                } else {
                                    nums = 0;
                                }
                                youhuiquandp_num.setText(" , 供应商: "
                                        + nums);
                            }
                        } catch (Exception e) {
                            LogHandle.error("ShopCar", "", e, "/ShopcarConUI/get_paltdata/onSuccess");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                    }

                });
    }

    /**
     * Clears the chosen coupon and restores the price to the cart's payable amount; ShopId and
     * couponusetype keep their last values.
     */
    @OnClick(R.id.yhq_down)
    private void cancle(View v) {
        try {
            shopcarcon_coupon.setText("");
            // For example a payable amount of "120" shows as "120.00".
            price.setText("" + df.format(Double.parseDouble(list.getAmountpayable())));
            Facevalue = "0";
            Couponid = 0;
            yhq_down.setVisibility(View.GONE);
            // Reloads the platform coupons so the list is rebuilt without a selected row.
            get_paltdata();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Last invoice choice returned by ShopInvoiceUI; the order request reads its type, title and
     * info.
     */
    private ShopInvoiceFinishBean result;
    //预售标记
    private int presaleType = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches below build the same label of type, title and info.
        if (requestCode == 1 && resultCode == 1) {
            result = (ShopInvoiceFinishBean) data.getSerializableExtra("res");
            if (result != null) {
                if (result.getType().equals("个人")) {
                    invoice_tv.setText(result.getType() + " " + result.getTitle()
                            + " " + result.getInfo());
                } else {
                    invoice_tv.setText(result.getType() + " " + result.getTitle()
                            + " " + result.getInfo());
                }
            }
        }
        // A null address only clears the labels and keeps the previous addressid.
        if (requestCode == 2 && resultCode == 2) {
            AddressBean.DataBean address = data.getParcelableExtra("disp");
            if (address == null) {
                shop_cityname_tv.setText("");
                shop_areaname_tv.setText("");
                shop_address_tv.setText("");
            } else {
                addressid = address.getId();
                setAddress(address);
            }
        }
        // A coupon picked on a separate screen arrives as strings; ShopId and couponid must be
        // integer text or parseInt throws.
        if (requestCode == 3 && resultCode == 3) {
            yhq_down.setVisibility(View.VISIBLE);
            yhq_go.setVisibility(View.GONE);

            Facevalue = data.getStringExtra("Facevalue");
            ShopId = Integer.parseInt(data.getStringExtra("ShopId"));
            Couponid = Integer.parseInt(data.getStringExtra("couponid"));
            shopcarcon_coupon.setText("已减" + Facevalue + "元");
            DecimalFormat df = new DecimalFormat("0.00");
            // The price never goes below zero: 120 minus 20 shows "100.00", while 15 minus 20
            // shows "0".
            if (Double.parseDouble(list.getAmountpayable())
                    - Double.parseDouble(Facevalue) >= 0) {
                price.setText(""
                        + df.format((Double.parseDouble(list.getAmountpayable())
                        - Double.parseDouble(Facevalue))));
            } else {
                price.setText("0");
            }
        }
    }

    @OnClick(R.id.tv_finsh)
    private void add(View v) {
        // Both the login flag and the token must be stored, otherwise the user is sent to login
        // and nothing is submitted.
        String logt = Util.getDataOut(this, "isLog");
        String token = Util.getDataOut(this, "token");
        if (TextUtils.isEmpty(logt) || TextUtils.isEmpty(token)) {
            //跳转登录
            Intent intent = new Intent(this, LoginUI.class);
            startActivity(intent);
            return;
        }
        // Stops silently when the displayed price text equals "0.0".
        if (price.getText().toString().equals("0.0")) {
            return;
        }
        // The city label stands in for a chosen address; it is blank when no address is set.
        if (TextUtils.isEmpty(shop_cityname_tv.getText().toString().trim())) {
            makeText("请输入收货地址");
            return;
        }


        // Collects the orderparams string: shops joined by ";", each a comma-separated shop header
        // followed by its item segments joined by "|".
        StringBuilder result = new StringBuilder();
        // Collects the cart row ids (shopcartproid) of every item sent, each followed by a comma.
        StringBuilder scids = new StringBuilder();
        Double money = this.money;
        String lystr = "";

        if (shopcon_liuyan_et.getText() != null
                && !"".equals(shopcon_liuyan_et.getText().toString())) {
            lystr = shopcon_liuyan_et.getText().toString();
        } else {
            lystr = "无";
        }

        // totalmoney总金额 delmoney优惠金额 freightmoney运费 couponid使用的优惠券id activityid活动id
        for (int i = 0; i < list.getShops().size(); i++) {
            // Per-shop amounts, reset for each shop.
            double totalmoney = 0;
            double productdelmoney = 0;
            int discount = 0;
            int shopcouponId = 0;
            for (int j = 0; j < list.getShops().get(i).getSkuscd().size(); j++) {
                // With type -1 the shop total comes from the server, so the repeated assignment
                // per sku always yields the same value.
                if (type == -1) {
                    totalmoney = Double.parseDouble(list.getShops().get(i).getTotalmoney());
                    // Adds the delmoney of each sku's first activity entry; this branch has no
                    // null check on the activity list.
                    if (!list.getShops().get(i).getSkuscd().get(j).getAsd().isEmpty()) {
                        productdelmoney += list.getShops().get(i).getSkuscd().get(j).getAsd().get(0)
                                .getDelmoney();
                    }
                } else {
                    // In the recomputed mode the shop total is the sum of count times price, for
                    // example 2 x 10.0 plus 1 x 4.0 gives 24.0.
                    totalmoney += list.getShops().get(i).getSkuscd().get(j).getCount()
                            * list.getShops().get(i).getSkuscd().get(j).getPrice();
                    if (list.getShops().get(i).getSkuscd().get(j).getAsd() != null
                            && !list.getShops().get(i).getSkuscd().get(j).getAsd().isEmpty()) {
                        productdelmoney += list.getShops().get(i).getSkuscd().get(j).getAsd().get(0)
                                .getDelmoney();
                    }
                }

            }
            String delmoney = "";
            String freightmoney = "0.00";
            // Without a coupon ever picked, the shop discount is its own delmoney plus the product
            // discounts.
            if (Facevalue == null) {
                delmoney = df.format(Double.parseDouble(list.getShops().get(i).getDelmoney())
                        + productdelmoney);
            } else {
                if (type == -1) {
                    // The coupon is spread by the shop's share of the cart money: a shop total of
                    // 60 in a cart money of 120 with face value 20 gets 10, plus shop delmoney 5
                    // and product discounts 0, giving "15.00".
                    delmoney = df.format(Double.parseDouble(list.getShops().get(i).getTotalmoney())
                            / Double.parseDouble(list.getMoney()) * Double.parseDouble(Facevalue)
                            + Double.parseDouble(list.getShops().get(i).getDelmoney())
                            + productdelmoney);
                    money = money + Double.parseDouble(delmoney);
                } else {
                    Log.d("TGA_CAR", totalmoney + "---" + list.getAmountpayable() + "---" + Facevalue
                            + "---" + list.getShops().get(i).getDelmoney());
                    // Same proportional share, but against the payable amount and without product
                    // discounts: total 24 of payable 48 with face 10 gives 5, plus shop delmoney
                    // 0, giving "5.00".
                    delmoney = df.format(
                            totalmoney / Double.parseDouble(list.getAmountpayable())
                                    * Double.parseDouble(Facevalue)
                                    + Double.parseDouble(list.getShops().get(i).getDelmoney()));
                    money = money + Double.parseDouble(delmoney);
                }

            }
            // Couponid goes only to the shop that owns the coupon, and never when the scope is 3,
            // which is sent separately as zyconponid.
            if (couponusetype != 3) {
                if (ShopId == list.getShops().get(i).getShopid()) {
                    shopcouponId = Couponid;
                }
            }
            if (type == -1) {
                // A selected first shop activity supplies activityid; otherwise 0 is sent.
                if ((!list.getShops().get(i).getAsd().isEmpty()) && list.getShops().get(i).getAsd().get(0).getIsselect()) {
                    discount = list.getShops().get(i).getAsd().get(0).getId();
                    // Header example:
                    // "shopid:7,totalmoney:60.00,delmoney:15.00,freightmoney:0.00,couponid:12,activityid:0,isinvoice:0,remark:无,".
                    // The trailing comma joins directly onto the first item segment.
                    result.append("shopid:" + String.valueOf(list.getShops().get(i).getShopid())
                            + ",totalmoney:" + df.format(totalmoney) + ",delmoney:" + delmoney
                            + ",freightmoney:" + freightmoney + ",couponid:"
                            + shopcouponId + ",activityid:" + discount
                            + ",isinvoice:0," + "remark:" + lystr + ",");
                } else {
                    result.append("shopid:" + String.valueOf(list.getShops().get(i).getShopid())
                            + ",totalmoney:" + df.format(totalmoney) + ",delmoney:" + delmoney
                            + ",freightmoney:" + freightmoney + ",couponid:"
                            + shopcouponId + ",activityid:0"
                            + ",isinvoice:0," + "remark:" + lystr + ",");
                }
            } else {
                // Same header as above, with a null check on the shop's activity list.
                if ((list.getShops().get(i).getAsd() != null) && !list.getShops().get(i).getAsd().isEmpty() && list.getShops().get(i).getAsd().get(0).getIsselect()) {
                    discount = list.getShops().get(i).getAsd().get(0).getId();
                    result.append("shopid:" + String.valueOf(list.getShops().get(i).getShopid())
                            + ",totalmoney:" + df.format(totalmoney) + ",delmoney:" + delmoney
                            + ",freightmoney:" + freightmoney + ",couponid:"
                            + shopcouponId + ",activityid:" + discount
                            + ",isinvoice:0," + "remark:" + lystr + ",");
                } else {
                    result.append("shopid:" + String.valueOf(list.getShops().get(i).getShopid())
                            + ",totalmoney:" + df.format(totalmoney) + ",delmoney:" + delmoney
                            + ",freightmoney:" + freightmoney + ",couponid:"
                            + shopcouponId + ",activityid:0"
                            + ",isinvoice:0," + "remark:" + lystr + ",");
                }
            }

            // skuid商品id procount数量 packageid赠品 marketid是否参与满减活动 0表示没有
            // 格式：商品集合|商品集合|商品集合
            if (list.getShops().get(i).getAsd() != null) {
                for (int j = 0; j < list.getShops().get(i).getAsd().size(); j++) {
                    for (int k = 0; k < list.getShops().get(i).getAsd().get(j).getSkuscd().size(); k++) {
                        if (!list.getShops().get(i).getAsd().get(j).getSkuscd().isEmpty()) {
                            // Items that are unselected or have count 0 are left out of both the
                            // order string and scids.
                            if (list.getShops().get(i).getAsd().get(j).getSkuscd().get(k).getIsselected() && list.getShops().get(i).getAsd().get(j).getSkuscd().get(k).getCount() > 0) {
                                result.append("skuid:"
                                        + String.valueOf(list.getShops().get(i).getAsd().get(j).getSkuscd().get(k).getId())
                                        + "-procount:"
                                        + String.valueOf(list.getShops().get(i).getAsd().get(j).getSkuscd().get(k).getCount())
                                        + "-packageid:0-marketid:"
                                        + "0-prounit:"
                                        + String.valueOf(list.getShops().get(i).getAsd().get(j).getSkuscd().get(k).getProunit())
                                        + "-spikeid:" + String.valueOf(list.getShops().get(i).getAsd().get(j).getSkuscd().get(k).getSpikeid())
                                        + "-type:" + String.valueOf(list.getShops().get(i).getAsd().get(j).getSkuscd().get(k).getProtype()));

                                // The item's own cart row id goes into scids.
                                scids.append(String.valueOf(list.getShops().get(i).getAsd().get(j).getSkuscd().get(k).getShopcartproid())
                                        + ",");
                                if (list.getShops().get(i).getSkuscd().size() != j) {
                                    result.append("|");

                                }
                            }
                        }
                    }
                }
            }
            // Builds one segment per cart sku after that sku's activity items, choosing the
            // marketid the sku is sent with.
            for (int j = 0; j < list.getShops().get(i).getSkuscd().size(); j++) {
                int marketid = 0;
                if (list.getShops().get(i).getSkuscd().get(j).getAsd() != null) {
                    for (int k = 0; k < list.getShops().get(i).getSkuscd().get(j).getAsd().size(); k++) {
                        // A selected activity first sets marketid to its id; the item loop below
                        // can then replace it.
                        if (list.getShops().get(i).getSkuscd().get(j).getAsd().get(k).getIsselect()) {
                            marketid = list.getShops().get(i).getSkuscd().get(j).getAsd().get(k)
                                    .getId();
                            if (!list.getShops().get(i).getSkuscd().get(j).getAsd().get(k)
                                    .getSkuscd().isEmpty()) {
                                for (int l = 0; l < list.getShops().get(i).getSkuscd().get(j)
                                        .getAsd().get(k).getSkuscd().size(); l++) {

                                    // Each activity item with a positive count is sent as its own
                                    // segment with marketid 0.
                                    if (list.getShops().get(i).getSkuscd().get(j).getAsd().get(k)
                                            .getSkuscd().get(l).getCount() > 0) {
                                        result.append(
                                                "skuid:"
                                                        + String.valueOf(list.getShops().get(i)
                                                        .getSkuscd().get(j).getAsd()
                                                        .get(k).getSkuscd().get(l).getId())
                                                        + "-procount:"
                                                        + String.valueOf(list.getShops().get(i)
                                                        .getSkuscd().get(j).getAsd()
                                                        .get(k).getSkuscd().get(l)
                                                        .getCount())
                                                        + "-packageid:0-marketid:"
                                                        + "0-prounit:"
                                                        + String.valueOf(list.getShops().get(i)
                                                        .getSkuscd().get(j).getAsd()
                                                        .get(k).getSkuscd().get(l)
                                                        .getProunit())
                                                        + "-spikeid:"
                                                        + String.valueOf(list.getShops().get(i)
                                                        .getSkuscd().get(j).getAsd()
                                                        .get(k).getSkuscd().get(l)
                                                        .getSpikeid())
                                                        + "-type:"
                                                        + String.valueOf(list.getShops().get(i)
                                                        .getSkuscd().get(j).getAsd()
                                                        .get(k).getSkuscd().get(l)
                                                        .getProtype()));

                                        // These items are recorded in scids under the parent sku's
                                        // cart row id, not their own.
                                        scids.append(String.valueOf(list.getShops().get(i)
                                                .getSkuscd().get(j).getShopcartproid())
                                                + ",");
                                        if (list.getShops().get(i).getSkuscd().size() != j) {
                                            result.append("|");

                                        }
                                    }

                                    // The last item examined decides marketid: a selected item
                                    // under an activity of type 0 or 1 keeps the activity id, a
                                    // selected item under another type leaves it unchanged, and an
                                    // unselected item resets it to 0.
                                    if (list.getShops().get(i).getSkuscd().get(j).getAsd().get(k)
                                            .getSkuscd().get(l).getIsselected()) {
                                        if ((list.getShops().get(i).getSkuscd().get(j).getAsd()
                                                .get(k).getType() == 0)
                                                || (list.getShops().get(i).getSkuscd().get(j)
                                                .getAsd().get(k).getType() == 1)) {
                                            marketid = list.getShops().get(i).getSkuscd().get(j)
                                                    .getAsd().get(k).getId();
                                        }
                                    } else {
                                        marketid = 0;
                                    }

                                }
                            }
                        }
                    }
                }
                // Shadows the pricing-mode field inside this loop: items with a nonzero spikeid
                // are sent with type "3", all others with "0".
                String type = "0";
                if (list.getShops().get(i).getSkuscd().get(j).getSpikeid() != 0) {
                    type = "3";
                }
                // Segment example:
                // "skuid:55-procount:2-packageid:0-marketid:0-prounit:1-spikeid:0-type:0".
                result.append(
                        "skuid:" + String.valueOf(list.getShops().get(i).getSkuscd().get(j).getId())
                                + "-procount:"
                                + String.valueOf(list.getShops().get(i).getSkuscd().get(j).getCount())
                                + "-packageid:0-marketid:" + marketid + "-prounit:"
                                + String.valueOf(
                                list.getShops().get(i).getSkuscd().get(j).getProunit())
                                + "-spikeid:"
                                + String.valueOf(
                                list.getShops().get(i).getSkuscd().get(j).getSpikeid())
                                + "-type:"
                                + type);

                scids.append(
                        String.valueOf(list.getShops().get(i).getSkuscd().get(j).getShopcartproid())
                                + ",");
                // "|" separates a shop's sku segments, with none after the last sku.
                if (list.getShops().get(i).getSkuscd().size() - 1 != j) {
                    result.append("|");

                }
            }
            // ";" separates shops, with none after the last shop.
            if (list.getShops().size() - 1 != i) {
                result.append(";");
            }
        }
        // The minimum is checked on the displayed after-coupon price, so a coupon can bring an
        // order under 99 and block it; a price under 99 only shows the dialog and submits nothing.
        double finalPrice = Double.valueOf(price.getText().toString().trim());
        if (99 > finalPrice) {
            showCustomToast("亲，满99元才能配送呦！");
            return;
        }
        String scidsstr = scids.toString();
        // Drops the final comma so scids is a plain comma-separated list; this needs at least one
        // item to have been appended.
        add(result.toString(), scidsstr.substring(0, scidsstr.length() - 1));
    }

    /**
     * 自定义提示框
     *
     * @param msgStr 提示内容
     */
    private void showCustomToast(String msgStr) {
        // Dialog in the mDialog style with the message text and a single button that dismisses it.
        final Dialog wDialog = new Dialog(this, R.style.mDialog);
        wDialog.setContentView(R.layout.view_dialog_warning);
        TextView messageTv = (TextView) wDialog.findViewById(R.id.tv_message);
        Button enterBtn = (Button) wDialog.findViewById(R.id.dialogEnterBtn);

        messageTv.setText(msgStr);
        enterBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                wDialog.dismiss();
            }
        });
        wDialog.show();
    }

    // 提交订单
    private void add(String str, String scids) {
        String url = getResources().getString(R.string.host).concat(getString(R.string.add));

        RequestParams params = new RequestParams();
        HttpUtils hp = new HttpUtils();

        params.addBodyParameter("ch", String.valueOf(1));
        // Empty string concatenation turns presaleType into text, for example "1".
        params.addBodyParameter("presale", "" + presaleType);
        params.addBodyParameter("token", Util.getDataOut(this, "token"));
        params.addBodyParameter("orderparams",str);//jiesuan参数
        params.addBodyParameter("receiveaddrid", String.valueOf(addressid));
        // Delivery type, date and time are always sent as 0.
        params.addBodyParameter("disptype", String.valueOf(0));
        params.addBodyParameter("datetype", String.valueOf(0));
        params.addBodyParameter("timetype", String.valueOf(0));
        // When the invoice label reads "否" no invoice is requested; any other text requests one,
        // with details added only when an invoice choice has been returned.
        if (invoice_tv.getText().equals("否")) {
            params.addBodyParameter("invoicetype", "0");

        } else {
            params.addBodyParameter("invoicetype", "1");
            if (result != null) {
                // A personal invoice is sent with title type 0 and the fixed title "个人发票";
                // anything else sends title type 1 with the user's title.
                if (result.getType().equals("个人")) {
                    params.addBodyParameter("invoicetitlet", String.valueOf(0));
                    params.addBodyParameter("invoicecontent", result.getInfo());
                    params.addBodyParameter("invoicetitle", "个人发票");

                } else {
                    params.addBodyParameter("invoicetitlet", String.valueOf(1));
                    params.addBodyParameter("invoicetitle", result.getTitle());
                    params.addBodyParameter("invoicecontent", result.getInfo());
                }
            }

        }
        // A scope-3 coupon is sent once for the whole order; ShopId is cleared here after the
        // per-shop couponids were already built.
        if (couponusetype == 3) {
            ShopId = 0;
            params.addBodyParameter("zyconponid", String.valueOf(Couponid));
        }

        params.addBodyParameter("scids", scids);
        Log.d("add", url);
        // Blocks the screen while the request runs; every failure path below dismisses it.
        final MyProcessDialog myProcessDialog = new MyProcessDialog(this);
        myProcessDialog.show();
        hp.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    BaseBean baseBean = JSON.parseObject(
                            responseInfo.result, BaseBean.class);
                    // This response bean carries its code as a string, unlike the coupon
                    // responses, which compare it with the number 0.
                    if ("0".equals(baseBean.getCode())) {
                        Utils.getUtils().dismissDialog();
                        PayInfoPbject pio = new PayInfoPbject();
                        // The data field holds the new order number; it is also stored under
                        // "odm".
                        pio.setOrderNun(baseBean.getData());
                        Util.saveDataInto(ShopcarConUI.this,"odm",baseBean.getData());
                        // The payment screen receives the displayed after-coupon price as the
                        // total.
                        pio.setTotalMoeny(price.getText().toString());
                        pio.setType("0");
                        pio.setStatas("0");
                        Intent intent = new Intent(ShopcarConUI.this, ZhiFuUI.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("payinfo", pio);
                        // The extras canFinish and ctype 0 are handed to ZhiFuUI; this screen then
                        // finishes itself.
                        bundle.putBoolean("canFinish", true);
                        bundle.putInt("ctype", 0);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                        // Posts 0 with the tag "refresh" on the EventBus so cart subscribers
                        // reload after the order.
                        EventBus.getDefault().post(0, "refresh");// 刷新购物车
                    } else {
                        myProcessDialog.dismiss();
                        // Shows the server's desc text when the code is not "0".
                        Toast.makeText(ShopcarConUI.this, baseBean.getDesc(), Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                    myProcessDialog.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Network failures show the library's message text.
                myProcessDialog.dismiss();
                makeText(msg);
            }
        });
    }
    /*******************************
     * 将以','分隔的十进制字符编码串（最后一个字符被忽略）还原为字符串
     *****************************/
    public static String toStringHex(String s) {

        // Cuts off the final character before splitting, so "12,34," yields the parts "12" and
        // "34"; each part must be decimal integer text or parseInt throws.
        String[] as = s.substring(0, s.length() - 1).split(",");

        String hexStr = "";
        for (int i = 0; i < as.length; i++) {
            // Each number is cast to a char code and appended in order; an input of one character
            // yields an empty array entry and throws.
            hexStr += (char) Integer.parseInt(as[i]);
        }

        return hexStr;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key asks for confirmation; the positive button finishes the screen and the
        // negative one only closes the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setMessage("便宜不等人，请三思而行~");
            builder.setPositiveButton("去意已决",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });

            builder.setNegativeButton("我在想想",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.tv_tab_pt, R.id.tv_tab_gys})
    private void onclick(View v) {
        // Each tab shows its own list and underline and reloads that list from the server.
        switch (v.getId()) {
            case R.id.tv_tab_gys:
                coupon_list_gys.setVisibility(View.VISIBLE);
                coupon_list_pt.setVisibility(View.GONE);
                tv_line.setVisibility(View.GONE);
                tv_line1.setVisibility(View.VISIBLE);
                get_gysdata();
                break;
            case R.id.tv_tab_pt:
                coupon_list_gys.setVisibility(View.GONE);
                coupon_list_pt.setVisibility(View.VISIBLE);
                tv_line.setVisibility(View.VISIBLE);
                tv_line1.setVisibility(View.GONE);
                get_paltdata();
                break;
        }
    }
    // 获取平台数据
    private void get_paltdata() {
        getStr();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Util.getDataOut(getActivity(), "token"));
        params.addBodyParameter("ch", "1");
        params.addBodyParameter("paramstr", String.valueOf(str));

        String url = getResources().getString(R.string.host)
                .concat(getString(R.string.getOrderCoupon));
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            Log.e("gdfgdg", result);
                            Gson gson = new Gson();
                            Shop_CouponBean bean = gson.fromJson(result, Shop_CouponBean.class);
                            // Any code other than 0 leaves the list and labels as they were.
                            if (bean.getCode() == 0) {
                                final List<Shop_CouponBean.DataBean.PlatCouponBean> lists = bean.getData().getPlatCoupon();// 平台列表
                                int num = 0;
                                if (!lists.isEmpty()) {
                                    for (int i = 0; i < lists.size(); i++) {
                                        ++num;
                                    }
                                } else {
                                    num = 0;
                                }
                                youhuiquanpt_num.setText("平台: " + num);
                                List<Shop_CouponBean.DataBean.SupplierCouponBean> listss = bean.getData().getSupplierCoupon();// 供应商列表
                                int nums = 0;
                                if (!listss.isEmpty()) {
                                    for (int i = 0; i < listss.size(); i++) {
                                        for (int k = 0; k < listss.get(i).getShopCoupon().size(); k++) {
                                            ++nums;
                                        }
                                    }
                                } else {
                                    nums = 0;
                                }
                                youhuiquandp_num.setText(" , 供应商: " + nums);

                                // A new adapter and click listener are created on every reload, so
                                // selection state starts fresh.
                                final ShopCoupon_a_Adapter a_adapter = new ShopCoupon_a_Adapter(ShopcarConUI.this, lists);
                                coupon_list_pt.setAdapter(a_adapter);
                                coupon_list_pt
                                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(
                                                    AdapterView<?> parent, View view, int position, long id) {// 点击优惠券条目
                                                CheckBox checkBox = (CheckBox) view
                                                        .findViewById(R.id.rb_select);
                                                // The row's checkbox state decides the action:
                                                // unchecked selects this coupon, checked clears it.
                                                if (!checkBox.isChecked()) {
                                                    a_adapter.select(position);
                                                    String couprice = "" + lists.get(position).getFacevalue();

                                                    // Records the coupon face value, owning shop, id and
                                                    // scope, which add(View) reads when building the
                                                    // order.
                                                    Facevalue = couprice;
                                                    // 设置店铺ID
                                                    ShopId = lists.get(position).getShopid();
                                                    //优惠券id
                                                    Couponid = lists.get(position).getCouponid();
                                                    //设置使用范围
                                                    couponusetype = lists.get(position)
                                                            .getCouponusetype();
                                                    yhq_down.setVisibility(View.VISIBLE);
                                                    shopcarcon_coupon.setText(
                                                            "已减" + Facevalue + "元");
                                                    DecimalFormat df = new DecimalFormat("0.00");
                                                    // Always subtracts from the cart's payable amount,
                                                    // floored at "0"; for example 99.5 with face 10
                                                    // shows "89.50".
                                                    if (Double.parseDouble(
                                                            list.getAmountpayable())
                                                            - Double.parseDouble(
                                                            Facevalue) >= 0) {
                                                        price.setText("" + df.format(Double
                                                                .parseDouble(list
                                                                        .getAmountpayable())
                                                                - Double.parseDouble(
                                                                Facevalue)));
                                                    } else {
                                                        price.setText("0");
                                                    }
                                                } else {
                                                    // Clearing resets Facevalue to "0" and Couponid to 0
                                                    // but keeps ShopId and couponusetype.
                                                    a_adapter.isselect();
                                                    shopcarcon_coupon.setText("");
                                                    price.setText(
                                                            "" + df.format(Double
                                                                    .parseDouble(
                                                                            list.getAmountpayable())));
                                                    Facevalue = "0";
                                                    Couponid = 0;
                                                    yhq_down.setVisibility(View.GONE);
                                                }
                                            }
                                        });

                                a_adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogHandle.error("ShopCar", "", e, "/Coupon_shop/get_paltdata/onSuccess");
                        }
                    }

                    // On failure the list and labels keep their previous contents.
                    @Override
                    public void onFailure(HttpException e, String s) {
                    }

                });
    }

    // 获取供应商数据
    private void get_gysdata() {
        getStr();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Util.getDataOut(getActivity(), "token"));
        params.addBodyParameter("ch", "1");
        params.addBodyParameter("paramstr", String.valueOf(str));

        String url = getResources().getString(R.string.host)
                .concat(getString(R.string.getOrderCoupon));
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            Log.e("gdfgdgff", result);
                            Gson gson = new Gson();
                            Shop_CouponBean bean = gson.fromJson(result, Shop_CouponBean.class);
                            if (bean.getCode() == 0) {
                                final List<Shop_CouponBean.DataBean.SupplierCouponBean> lists = bean.getData().getSupplierCoupon();// 供应商列表
                                // Rebuilt on each load, so positions always match the latest
                                // response.
                                shoplist = new ArrayList<>();
                                if (!lists.isEmpty()) {
                                    for (int i = 0; i < lists.size(); i++) {
                                        // every supplier's coupons, in the order the adapter lists them
                                        shoplist.addAll(lists.get(i).getShopCoupon());
                                    }
                                }
                                final ShopCoupon_b_Adapter b_adapter = new ShopCoupon_b_Adapter(ShopcarConUI.this, lists);
                                coupon_list_gys.setAdapter(b_adapter);
                                coupon_list_gys
                                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {// 点击优惠券条目
                                                CheckBox checkBox = (CheckBox) view.findViewById(R.id.rb_select);
                                                if (!checkBox.isChecked()) {
                                                    b_adapter.select(position);
                                                    // Position indexes the flattened list: with supplier
                                                    // A holding 2 coupons and B holding 1, position 2 is
                                                    // B's first coupon.
                                                    String couprice = "" + shoplist
                                                            .get(position).getFacevalue();
                                                    Facevalue = String.valueOf(couprice);
                                                    // 设置店铺ID
                                                    ShopId = shoplist.get(position).getShopid();
                                                    //优惠券id
                                                    Couponid = shoplist.get(position).getCouponid();
                                                    //设置使用范围
                                                    couponusetype = shoplist.get(position).getCouponusetype();
                                                    yhq_down.setVisibility(View.VISIBLE);
                                                    shopcarcon_coupon.setText("已减" + Facevalue + "元");
                                                    DecimalFormat df = new DecimalFormat("0.00");

                                                    // With type -1 the discount comes off the server
                                                    // payable amount; otherwise it comes off the
                                                    // recomputed money, and in both cases it is floored
                                                    // at "0".
                                                    if (type == -1) {
                                                        if (Double.parseDouble(list
                                                                .getAmountpayable())
                                                                - Double.parseDouble(
                                                                Facevalue) >= 0) {
                                                            price.setText("" + df.format(Double
                                                                    .parseDouble(list
                                                                            .getAmountpayable())
                                                                    - Double.parseDouble(
                                                                    Facevalue)));
                                                        } else {
                                                            price.setText("0");
                                                        }
                                                    } else {
                                                        if (money
                                                                - Double.parseDouble(
                                                                Facevalue) >= 0) {
                                                            // For example money 24.0 with face 5 shows "19.00".
                                                            price.setText(
                                                                    "" + df.format(
                                                                            money - Double.parseDouble(
                                                                                    Facevalue)));
                                                        } else {
                                                            price.setText("0");
                                                        }
                                                    }

                                                } else {
                                                    // Clearing restores the undiscounted price for the
                                                    // current pricing mode, sets Facevalue to "0" and
                                                    // Couponid to 0, and keeps ShopId and couponusetype.
                                                    b_adapter.isselect();
                                                    shopcarcon_coupon.setText("");
                                                    if (type == -1) {
                                                        price.setText("" + df.format(
                                                                Double.parseDouble(list
                                                                        .getAmountpayable())));
                                                    } else {
                                                        price.setText(
                                                                "" + df.format(money));
                                                    }
                                                    Facevalue = "0";
                                                    Couponid = 0;
                                                    yhq_down.setVisibility(View.GONE);
                                                }
                                            }
                                        });
                            }
                        } catch (Exception e) {
                            // Parse errors are only logged, so a failed response leaves the
                            // previous supplier list in place.
                            LogHandle.error("ShopCar", "", e, "/Coupon_shop/get_gysdata/onSuccess");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                    }

                });


    }



}
