/*
 * Builds and submits an order for one product package bought in a given quantity, with delivery
 * address, invoice, an optional coupon and a remark. setControlBasis reads the package JSON,
 * spuid, shop name and count from the launching intent and sets totalmoney to package price times
 * count. prepareData then asynchronously loads the user's addresses, fills the price labels and
 * fetches the coupon lists. The address and invoice are chosen on other screens whose results
 * arrive in onActivityResult. A coupon chosen from either list, or returned with request code 3,
 * sets mDelmoney, ShopId and Couponid and rewrites the price label. settlement reads that label
 * back as the final amount, builds a delimited order string, and add posts it and opens the
 * payment screen.
 */
package com.lannevan.soft.ui.mall;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.mutils.views.MyListView;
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
import com.lannevan.soft.adapter.CombinationCoupon_a_Adapter;
import com.lannevan.soft.adapter.CombinationCoupon_b_Adapter;
import com.lannevan.soft.adapter.PackageAdapter;
import com.lannevan.soft.beans.AddressBean;
import com.lannevan.soft.beans.AllAddressBean;
import com.lannevan.soft.beans.BaseBean;
import com.lannevan.soft.beans.CouponsBean;
import com.lannevan.soft.beans.FreightBean;
import com.lannevan.soft.beans.GoodPackageBean;
import com.lannevan.soft.beans.GoodPackageListBean;
import com.lannevan.soft.beans.PayInfoPbject;
import com.lannevan.soft.beans.Prolist;
import com.lannevan.soft.beans.ShopInvoiceFinishBean;
import com.lannevan.soft.beans.Shop_CouponBean;
import com.lannevan.soft.network.NetUtils;
import com.lannevan.soft.ui.BaseUI;
import com.lannevan.soft.ui.shopcar.ShopInvoiceUI;
import com.lannevan.soft.ui.vip.Address;
import com.lannevan.soft.utils.Util;
import com.lannevan.soft.utils.logs.LogHandle;
import com.lannevan.soft.view.NoScrollListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.combinationcon)
public class CombinationUI extends BaseUI {

    @ViewInject(R.id.back)
    private ImageView back;

    @ViewInject(R.id.combinationcon_shopname_tv)
    private TextView shopname;

    @ViewInject(R.id.shop_name_tv)
    private TextView shop_name_tv;

    @ViewInject(R.id.shop_phone_tv)
    private TextView shop_phone_tv;

    @ViewInject(R.id.shop_cityname_tv)
    private TextView shop_cityname_tv;

    @ViewInject(R.id.shop_areaname_tv)
    private TextView shop_areaname_tv;

    @ViewInject(R.id.shop_address_tv)
    private TextView shop_address_tv;

    @ViewInject(R.id.shopcon_count)
    private TextView shopcon_count;

    @ViewInject(R.id.shopcon_price)
    private TextView shopcon_price;

    @ViewInject(R.id.invoice_tv)
    private TextView invoice_tv;

    @ViewInject(R.id.combinationcon_liuyan_et)
    private EditText liuyan_et;

    @ViewInject(R.id.shopcarcon_count)
    private TextView count;

    @ViewInject(R.id.youhuiquandp_num)
    private TextView youhuiquandp_num;

    @ViewInject(R.id.shopcarcon_price)
    public TextView price;

    @ViewInject(R.id.shopcarcon_coupon)
    public TextView shopcarcon_coupon;

    @ViewInject(R.id.yhq_zh_go)
    private ImageView yhq_zh_go;

    @ViewInject(R.id.yhq_zh_down)
    public ImageView yhq_zh_down;

    @ViewInject(R.id.img_no)
    private ImageView img_no;

    @ViewInject(R.id.coupon_list_gys)
    private NoScrollListView coupon_list_gys;

    @ViewInject(R.id.tv_line)
    TextView tv_line;

    @ViewInject(R.id.tv_line1)
    TextView tv_line1;

    @ViewInject(R.id.shop_freight_tv)
    private TextView shop_freight_tv;

    @ViewInject(R.id.tv_regist)
    TextView tv_finsh;

    @ViewInject(R.id.coupon_list_pt)
    private NoScrollListView coupon_list_pt;

    @ViewInject(R.id.shopcarcon_ll5)
    private LinearLayout removeyhj;

    @ViewInject(R.id.tv_combin_shengPrice)
    private TextView tv_combin_shengPrice;

    @ViewInject(R.id.tv_combin_skuprice)
    private TextView tv_combin_skuprice;

    @ViewInject(R.id.tv_combin_skuPackPrice)
    private TextView tv_combin_skuPackPrice;

    @ViewInject(R.id.youhuiquanpt_num)
    private TextView youhuiquanpt_num;

    @ViewInject(R.id.lv_combination)
    private MyListView lv_combination;

    /**
     * Replaced wholesale by each address response; only entries with isdefault equal to 1 are
     * copied onto the labels.
     */
    private List<AllAddressBean> addressBean;                        //收货地址列表

    /**
     * Sent as receiveaddrid. It stays 0 until a default address loads or one is picked under
     * request code 2.
     */
    private int addressID;

    /**
     * Written into the order string as freightmoney; nothing in this class changes it from 0.
     */
    private int yunfei = 0;

    /*店铺ID*/
    public int ShopId = -1;
    /*优惠券ID*/
    public int Couponid = 0;

    /*优惠券金额*/
    public String mDelmoney = "0.00";

    /**
     * Holds the JSON built by getStr for the coupon query; settlement and add declare locals of
     * the same name that hide it.
     */
    private String str;

    private String paramstr;

    /**
     * Quantity as text from the intent: parsed as an int for the total, and copied as text into
     * every sku's procount.
     */
    private String edtcount;

    /**
     * Taken from the "spuid" extra, defaulting to -1; used as shopid both in the coupon query and
     * in the order header.
     */
    private int spuid;

    /**
     * Two-decimal text that every coupon subtraction starts from and that clearing a coupon
     * restores to the price label.
     */
    private String totalmoney;                                                     //商品总价

    /**
     * Invoice details returned by the invoice screen; null until that screen returns one, and read
     * again when the order is sent.
     */
    private ShopInvoiceFinishBean result;                                            //发票对象

    private List<FreightBean> freights;

    @Override
    protected void back() {
        // Closes only this screen; no order state is kept.
        finish();
    }

    @Override
    protected void setControlBasis() {
        // Registers this activity with the application instance before anything else runs.
        MyApplication.getInstance().addActivity(this);
        setTitle("组合商品订单");

        //获取从详情那里面传来的值
        Intent intent = getIntent();
        // fastjson maps the "packs" extra onto the package bean; every later calculation reads
        // gpBean, so this must run first.
        gpBean = JSON.parseObject(intent.getStringExtra("packs"), GoodPackageBean.class);
        spuid = intent.getIntExtra("spuid", -1);

        shopname.setText(intent.getStringExtra("name"));
        edtcount = intent.getStringExtra("count");

        // Integer.parseInt throws if the count extra is missing or not a whole number. Example:
        // package price 33.3 times count 3 gives 99.89999999999999, which df formats as "99.90".
        // df is usable here because field initialisers run before this lifecycle method.
        totalmoney = df.format(gpBean.getPackagePrice() * Integer.parseInt(edtcount));

        // The empty list is replaced on the next line by the package's own sku list.
        skus = new ArrayList<>();              //重新接收套餐里的sku
        skus = gpBean.getSkus();

        /*商品列表*/
        packages.add(gpBean);

        // The adapter shows a one-element list holding just the package from the intent.
        packageAdapter = new PackageAdapter(this, packages, false);
        lv_combination.setAdapter(packageAdapter);
    }

    public GoodPackageBean gpBean;                                               //当前套餐

    private List<GoodPackageListBean> skus;                                       //套餐里面的SKU详情

    private List<GoodPackageBean> packages = new ArrayList<>();              //商品列表
    private PackageAdapter packageAdapter;                                 //展示商品的适配器

    @Override
    protected void prepareData() {
        // Both network calls are asynchronous; init runs synchronously between them, so the labels
        // fill at once, and the platform coupon tab loads first.
        selectAddrByUserId();
        init();
        get_paltdata();

    }

    /**
     * Shared two-decimal formatter, rounding the default way for DecimalFormat (half-even).
     */
    DecimalFormat df = new DecimalFormat("0.00");

    private void init() {
        tv_combin_skuPackPrice.setText(df.format(gpBean.getPackagePrice()));
        tv_combin_skuprice.setText(df.format(gpBean.getOldprice()));
        // Savings are old price minus package price; getOldprice is unboxed with doubleValue
        // first. Example: 120.00 minus 99.00 shows "21.00".
        tv_combin_shengPrice.setText(df.format(gpBean.getOldprice().doubleValue() - gpBean.getPackagePrice()));

        // Both count labels show how many skus the package contains, not the purchase quantity.
        count.setText(String.valueOf(gpBean.getSkus().size()));
        shopcon_count.setText(String.valueOf(gpBean.getSkus().size()));

        // Subtotal and payable amount start equal; only price changes later when a coupon is
        // applied or cleared.
        shopcon_price.setText(totalmoney);
        price.setText(totalmoney);
    }

    @OnClick(R.id.shop_address_tv)
    private void disp(View view) {
        // The "address" extra set to "true" opens the address list for picking; the choice returns
        // under request code 2.
        Intent intent = new Intent(this, Address.class);
        intent.putExtra("address", "true");
        startActivityForResult(intent, 2);
    }

    /**
     * 构建优惠券查询参数
     */
    private void getStr() {
        // Builds a one-element JSON array describing this order for the coupon query: shopid from
        // spuid, money from totalmoney, and one product entry per sku.
        List<CouponsBean> csBean = new ArrayList<>();
        // str is cleared first so no value from an earlier call survives this rebuild.
        str = null;
        CouponsBean cBean;
        List<Prolist> Pro_listBeans;
        cBean = new CouponsBean();
        Pro_listBeans = new ArrayList<>();
        Prolist Pro_listBean;

        for (int j = 0; j < gpBean.getSkus().size(); j++) {
            // Sku id and price are stored as strings and parsed here; a non-numeric value throws
            // out of getStr and out of its caller.
            Pro_listBean = new Prolist(Integer.parseInt(gpBean.getSkus().get(j).getSkuID()), Double.parseDouble(gpBean.getSkus().get(j).getSkuPrice()), gpBean.getSkus().get(j).getSkuUnitID());
            Pro_listBeans.add(Pro_listBean);
        }

        cBean.setShopid(spuid);
        cBean.setMoney(Double.parseDouble(totalmoney));
        cBean.setProlist(Pro_listBeans);
        csBean.add(cBean);
        // fastjson serialises the list; the result is sent as paramstr by both coupon queries.
        str = JSONArray.toJSONString(csBean);
    }

    @OnClick(R.id.invoice_tv)
    private void invoice(View view) {
        Intent intent = new Intent(this, ShopInvoiceUI.class);
        // The invoice choice comes back under request code 1.
        startActivityForResult(intent, 1);
    }

    @OnClick(R.id.shopcarcon_coupon)
    private void cancel(View view) {
        try {
            // Clicking the coupon label clears the applied coupon: price returns to totalmoney,
            // the discount to "0" and Couponid to 0, while ShopId keeps its last value.
            shopcarcon_coupon.setText("");
            price.setText(totalmoney);
            mDelmoney = "0";
            Couponid = 0;
            yhq_zh_down.setVisibility(View.GONE);
            yhq_zh_go.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Invoice result. The label shows type and info, plus the title when the type is not "个人".
        // data is read without a null check.
        if (requestCode == 1 && resultCode == 1) {
            result = (ShopInvoiceFinishBean) data.getSerializableExtra("res");
            if (result != null) {
                if (result.getType().equals("个人"))
                    invoice_tv.setText(result.getType() + " " + result.getInfo());
                else
                    invoice_tv.setText(result.getType() + " " + result.getTitle() + " " + result.getInfo());
            }
        }
        // Address result. A null parcel blanks the city, area and street labels but leaves
        // addressID, name and phone as they were.
        if (requestCode == 2 && resultCode == 2) {
            AddressBean.DataBean dataBean = data.getParcelableExtra("disp");
            if (dataBean == null) {
                shop_cityname_tv.setText("");
                shop_areaname_tv.setText("");
                shop_address_tv.setText("");
            } else {
                addressID = dataBean.getId();
                setAddress(dataBean);
            }


        }
        // This branch runs only when the face value and both ids are non-empty.
        if (requestCode == 3 && resultCode == 3 && (!data.getStringExtra("Facevalue").equals("") && !data.getStringExtra("ShopId").equals("") && !data.getStringExtra("couponid").equals(""))) {
            // The face value and both ids come back as strings and are parsed here; a non-integer
            // id throws NumberFormatException.
            yhq_zh_down.setVisibility(View.VISIBLE);
            yhq_zh_go.setVisibility(View.GONE);
            mDelmoney = data.getStringExtra("Facevalue");
            ShopId = Integer.parseInt(data.getStringExtra("ShopId"));
            Couponid = Integer.parseInt(data.getStringExtra("couponid"));
            shopcarcon_coupon.setText("已减" + mDelmoney + "元");
            // The payable amount is the raw double difference, not df-formatted, and negatives are
            // floored to "0". Example: "99.00" minus "10" shows "89.0".
            if ((Double.parseDouble(totalmoney) - Double.parseDouble(mDelmoney)) >= 0) {
                price.setText((Double.parseDouble(totalmoney) - Double.parseDouble(mDelmoney)) + "");
            } else
                price.setText("0");
        }
    }

    /**
     * Copies the picked address onto the labels only; the caller sets addressID.
     */
    private void setAddress(AddressBean.DataBean addressBean) {
        shop_name_tv.setText(addressBean.getName());
        shop_phone_tv.setText(addressBean.getMobile());
        shop_cityname_tv.setText(addressBean.getCityname());
        shop_areaname_tv.setText(addressBean.getAreaname());
        shop_address_tv.setText(addressBean.getAddress());
    }

    @OnClick(R.id.settlement_tv)
    private void settlement(View view) {
        // This check requires a chosen address, either the loaded default or one picked by hand.
        if (addressID == 0) {
            makeText("收货地址不能为空");
            return;
        }
        // This local builder hides the invoice field of the same name, which add still reads.
        StringBuilder result = new StringBuilder();
        String lystr;
        // An empty remark is replaced by the fixed default text, so remark is never blank in the
        // order string.
        if (liuyan_et.getText() == null || liuyan_et.getText().toString().equals(""))
            lystr = "尽快发货";
        else
            lystr = liuyan_et.getText().toString();
        // Order header as comma-separated key:value pairs, ending with a comma before the sku
        // section. activityid and isinvoice are always 0 here; the invoice choice travels as
        // separate request parameters in add.
        String str = "shopid:" + String.valueOf(spuid) + ",totalmoney:" + totalmoney + ",delmoney:" + mDelmoney + ",freightmoney:" + String.valueOf(yunfei) + ",couponid:" + Couponid + ",activityid:0," + "isinvoice:" + 0 + ",remark:" + lystr + ",";
        result.append(str);
        for (int i = 0; i < gpBean.getSkus().size(); i++) {
            // One dash-separated entry per sku, joined by "|" with no trailing pipe. Example for
            // two skus:
            // "skuid:11-procount:2-packageid:5-marketid:0-unitid:3-spikeid:0-type:1|skuid:12-…".
            // Every sku gets the package count as procount.
            String str1 = "skuid:" + gpBean.getSkus().get(i).getSkuID() + "-procount:" + edtcount + "-packageid:" + gpBean.getPackageID() + "-marketid:" + 0 + "-unitid:" + gpBean.getSkus().get(i).getSkuUnitID() + "-spikeid:" + 0 + "-type:" + 1;
            result.append(str1);
            if (gpBean.getSkus().size() - 1 != i)
                result.append("|");
        }
        // The final amount is read back from the price label, so it reflects whichever coupon was
        // applied or cleared last.
        double finalPrice = Double.valueOf(price.getText().toString().trim());
        // Totals under 99 show a notice and submit nothing; exactly 99 proceeds. Example: 120.00
        // with a 30 coupon gives 90.0 and is blocked.
        if (99 > finalPrice) {
            AlertDialog.Builder normalDialog = new AlertDialog.Builder(CombinationUI.this);
            normalDialog.setTitle("提示");
            normalDialog.setMessage("亲，满99元才能配送呦！");
            normalDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            // 显示
            normalDialog.show();
        } else {
            add(result.toString());
        }
    }

    /**
     * 订单添加
     */
    private void add(String str) {
        // Sends the order string with the address id and fixed delivery, date and time types; on
        // success it hands off to payment.
        RequestParams params = new RequestParams();
        params.addBodyParameter("ch", String.valueOf(1));
        params.addBodyParameter("token", Util.getDataOut(this, "token"));
        params.addBodyParameter("orderparams", str);
        params.addBodyParameter("receiveaddrid", String.valueOf(addressID));
        params.addBodyParameter("disptype", "0");
        params.addBodyParameter("datetype", "0");
        params.addBodyParameter("timetype", "0");
        // Any label text other than "否" sends invoicetype 1; the title-type and content fields are
        // added only when an invoice result exists.
        if (invoice_tv.getText().equals("否"))
            params.addBodyParameter("invoicetype", String.valueOf(0));
        else {
            params.addBodyParameter("invoicetype", String.valueOf(1));
            if (result != null) {
                if (result.getType().equals("个人")) {
                    params.addBodyParameter("invoicetitletype", String.valueOf(0));
                    params.addBodyParameter("invoicecontent", result.getInfo());
                } else {
                    params.addBodyParameter("invoicetitletype", String.valueOf(1));
                    params.addBodyParameter("invoicetitle", result.getTitle());
                    params.addBodyParameter("invoicecontent", result.getInfo());
                }
            }
        }
        params.addBodyParameter("beans", "0");
        // zyconponid is sent only when ShopId is exactly 0; ShopId starts at -1 and otherwise
        // comes from the chosen coupon. Couponid is always in the order string too.
        if (ShopId == 0) {
            params.addBodyParameter("zyconponid", String.valueOf(Couponid));
        }

        // The endpoint is the host resource string joined with the add path resource.
        String url = getResources().getString(R.string.host).concat(getString(R.string.add));
        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                try {
                    // Dismisses the shared progress dialog before leaving this screen.
                    Utils.getUtils().dismissDialog();
                    PayInfoPbject pio = new PayInfoPbject();
                    // The order number comes from the response data and the amount from the price
                    // label as displayed.
                    pio.setOrderNun(baseBean.getData());
                    pio.setTotalMoeny(price.getText().toString());
                    pio.setType(0 + "");
                    pio.setStatas("0");
                    pio.setDesc(baseBean.getDesc());

                    Intent intent = new Intent(CombinationUI.this, ZhiFuUI.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("payinfo", pio);
                    bundle.putInt("ctype",0);
                    intent.putExtras(bundle);

                    startActivity(intent);
                    // Finishing here removes the order form from the back stack, so leaving the
                    // payment screen does not return to it.
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogHandle.error("Mall", "", e, "/CombinationUI/add/onSuccess");
                }
            }

            @Override
            public void onFailure(String msg) {
                // Any failure message containing the package-stock phrase is shortened to that
                // phrase; all other messages are shown unchanged.
                if (msg.indexOf("套餐库存不足") != -1) {
                    makeText("套餐库存不足");
                } else {
                    makeText(msg);
                }
            }
        });
    }

    /**
     * Drops the last character, splits the rest on commas and parses each piece as a decimal char
     * code. Example: "65,66," becomes "AB". A trailing comma is expected; an empty input makes
     * substring throw.
     */
    public static String toStringHex(String s) {

        String[] baKeyword = s.substring(0, s.length() - 1).split(",");

        StringBuilder result = new StringBuilder();
        for (int i = 0; i < baKeyword.length; i++) {
            result.append((char) Integer.parseInt(baKeyword[i]));
        }
        return result.toString();
    }

    /**
     * 查询地址
     */
    private void selectAddrByUserId() {
        // Failures are ignored, so with no default address addressID stays 0 and settlement
        // refuses to submit.
        RequestParams params = new RequestParams();

        params.addBodyParameter("ch", String.valueOf(1));
        params.addBodyParameter("token", Util.getDataOut(this, "token"));

        String url = getResources().getString(R.string.host).concat(getString(R.string.alladdress));
        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

            @Override
            public void onSuccess(BaseBean baseBean) {
                try {
                    addressBean = new ArrayList<>();
                    addressBean = JSONArray.parseArray(baseBean.getData(), AllAddressBean.class);
                    // An empty list leaves the labels and addressID unchanged; parsing errors are
                    // caught and logged.
                    if (addressBean.size() > 0)
                        setAddress(addressBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogHandle.error("Mall", "", e, "/CombinationUI/selectAddrByUserId/onSuccess");
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * Scans every entry. If several are flagged default, the last one wins; if none are, nothing
     * changes.
     */
    private void setAddress(List<AllAddressBean> addressBean) {
        for (int i = 0; i < addressBean.size(); i++) {
            if (addressBean.get(i).getIsdefault() == 1) {
                addressID = addressBean.get(i).getId();
                shop_name_tv.setText(addressBean.get(i).getName());
                shop_phone_tv.setText(addressBean.get(i).getMobile());
                shop_cityname_tv.setText(addressBean.get(i).getCityname());
                shop_areaname_tv.setText(addressBean.get(i).getAreaname());
                shop_address_tv.setText(addressBean.get(i).getAddress());
            }
        }
    }

    /**
     * Flattened supplier coupons from the latest supplier response; null until a response with a
     * non-empty supplier list arrives.
     */
    List<Shop_CouponBean.DataBean.SupplierCouponBean.ShopCouponBean> shoplist;

    @OnClick({R.id.tv_tab_gys, R.id.tv_tab_pt})
    private void onclick(View v) {
        // Each tab click swaps the visible list and underline and sends a fresh request, so lists
        // are rebuilt every time.
        switch (v.getId()) {
            case R.id.tv_tab_pt:
                coupon_list_gys.setVisibility(View.GONE);
                coupon_list_pt.setVisibility(View.VISIBLE);
                tv_line.setVisibility(View.VISIBLE);
                tv_line1.setVisibility(View.GONE);
                get_paltdata();
                break;
            case R.id.tv_tab_gys:
                coupon_list_gys.setVisibility(View.VISIBLE);
                coupon_list_pt.setVisibility(View.GONE);
                tv_line.setVisibility(View.GONE);
                tv_line1.setVisibility(View.VISIBLE);
                get_gysdata();
                break;
        }
    }

    private void get_paltdata() {
        // Rebuilds str from the current package and totalmoney before each request.
        getStr();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Util.getDataOut(getActivity(), "token"));
        params.addBodyParameter("ch", "1");
        params.addBodyParameter("paramstr", String.valueOf(str));
        String url = getResources().getString(R.string.host).concat(getString(R.string.getOrderCoupon));
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // Gson maps the response; only code 0 updates the lists, and any other code
                    // leaves the previous adapter in place.
                    String result = responseInfo.result.toString();
                    Log.e("gdfgdg", result);
                    Gson gson = new Gson();
                    Shop_CouponBean bean = gson.fromJson(result, Shop_CouponBean.class);
                    if (bean.getCode() == 0) {
                        List<Shop_CouponBean.DataBean.PlatCouponBean> lists = bean.getData().getPlatCoupon();
                        // num ends equal to the platform list's size.
                        int num = 0;
                        if (!lists.isEmpty()) {
                            for (int i = 0; i < lists.size(); i++) {
                                num++;
                            }
                        } else {
                            num = 0;
                        }
                        youhuiquanpt_num.setText("平台: " + num);
                        List<Shop_CouponBean.DataBean.SupplierCouponBean> listss = bean.getData().getSupplierCoupon();

                        // nums totals shop coupons over all suppliers. Example: suppliers holding
                        // 2 and 3 coupons give 5.
                        int nums = 0;
                        if (!listss.isEmpty()) {
                            for (int i = 0; i < listss.size(); i++) {
                                for (int k = 0; k < listss.get(i).getShopCoupon().size(); k++) {
                                    nums++;
                                }
                            }
                        } else {
                            nums = 0;
                        }
                        youhuiquandp_num.setText(" , 供应商: " + nums);

                        // A new adapter and listener are built for each response; the listener
                        // captures this response's list and adapter.
                        final CombinationCoupon_a_Adapter a_adapter = new CombinationCoupon_a_Adapter(CombinationUI.this, lists);
                        coupon_list_pt.setAdapter(a_adapter);
                        coupon_list_pt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The tapped row's checkbox state decides the action: unchecked
                                // applies that coupon, checked clears it.
                                CheckBox checkBox = (CheckBox) view.findViewById(R.id.rb_select);
                                if (!checkBox.isChecked()) {
                                    a_adapter.select(position);
                                    String couprice = "" + lists.get(position).getFacevalue();
                                    mDelmoney = couprice;
                                    // ShopId and Couponid come from the chosen coupon; ShopId
                                    // later decides whether add sends zyconponid.
                                    ShopId = lists.get(position).getShopid();
                                    Couponid = lists.get(position).getCouponid();
                                    yhq_zh_down.setVisibility(View.VISIBLE);
                                    shopcarcon_coupon.setText("已减" + mDelmoney + "元");
                                    DecimalFormat df = new DecimalFormat("0.00");
                                    if ((Double.parseDouble(totalmoney) - Double.parseDouble(mDelmoney)) >= 0) {
                                        // Same raw-double arithmetic as the request-code-3 path,
                                        // floored at "0".
                                        price.setText((Double.parseDouble(totalmoney) - Double.parseDouble(mDelmoney)) + "");
                                    } else
                                        price.setText("0");
                                } else {
                                    // Clears the adapter's selection and resets price, discount
                                    // and Couponid as cancel does; ShopId is kept.
                                    a_adapter.isselect();
                                    shopcarcon_coupon.setText("");
                                    price.setText(totalmoney);
                                    mDelmoney = "0";
                                    Couponid = 0;
                                    yhq_zh_down.setVisibility(View.GONE);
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

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    private void get_gysdata() {
        // Sends the same query as the platform tab but reads only the supplier part of the
        // response.
        getStr();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Util.getDataOut(getActivity(), "token"));
        params.addBodyParameter("ch", "1");
        params.addBodyParameter("paramstr", String.valueOf(str));
        String url = getResources().getString(R.string.host).concat(getString(R.string.getOrderCoupon));
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Log.e("gdfgdgff", result);
                    Gson gson = new Gson();
                    Shop_CouponBean bean = gson.fromJson(result, Shop_CouponBean.class);
                    if (bean.getCode() == 0) {

                        // Each pass appends to shoplist, so after the loop it holds every
                        // supplier's coupons in order. If the list is empty, shoplist keeps
                        // whatever value it had before.
                        List<Shop_CouponBean.DataBean.SupplierCouponBean> lists = bean.getData().getSupplierCoupon();
                        if (!lists.isEmpty()) {
                            shoplist = new ArrayList<>();
                            for (int i = 0; i < lists.size(); i++) {
                                List<Shop_CouponBean.DataBean.SupplierCouponBean.ShopCouponBean> list = lists.get(i).getShopCoupon();
                                shoplist.addAll(list);
                            }
                        }

                        // The adapter receives the supplier list itself, while clicks read prices
                        // from the flattened shoplist.
                        final CombinationCoupon_b_Adapter b_adapter = new CombinationCoupon_b_Adapter(CombinationUI.this, lists);
                        coupon_list_gys.setAdapter(b_adapter);
                        coupon_list_gys.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                CheckBox checkBox = (CheckBox) view.findViewById(R.id.rb_select);
                                if (!checkBox.isChecked()) {
                                    b_adapter.select(position);

                                    // Positions index shoplist, which holds the shop coupons of
                                    // every supplier in the response, in order. The adapter is
                                    // built from the full supplier list.
                                    String couprice = shoplist.get(position).getFacevalue() + "";
                                    mDelmoney = String.valueOf(couprice);
                                    ShopId = shoplist.get(position).getShopid();
                                    Couponid = shoplist.get(position).getCouponid();
                                    yhq_zh_down.setVisibility(View.VISIBLE);
                                    shopcarcon_coupon.setText("已减" + mDelmoney + "元");
                                    DecimalFormat df = new DecimalFormat("0.00");
                                    if ((Double.parseDouble(totalmoney) - Double.parseDouble(mDelmoney)) >= 0) {
                                        price.setText((Double.parseDouble(totalmoney) - Double.parseDouble(mDelmoney)) + "");
                                    } else
                                        price.setText("0");
                                } else {
                                    b_adapter.isselect();
                                    shopcarcon_coupon.setText("");
                                    price.setText(totalmoney);
                                    mDelmoney = "0";
                                    Couponid = 0;
                                    yhq_zh_down.setVisibility(View.GONE);
                                }

                            }
                        });

                    }

                } catch (Exception e) {
                    // Exceptions are only logged; the list stays as it was.
                    LogHandle.error("ShopCar", "", e, "/Coupon_shop/get_gysdata/onSuccess");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }
}
