/*
 * Shows coupon choices for an order on two list views, one per tab, and hands the chosen coupon
 * back to the screen that started it. setControlBasis reads the "paramstr" extra before
 * prepareData makes the first request, so every request carries it. Tapping a tab swaps which list
 * and which underline are visible, then posts token, ch "1" and paramstr to the host plus the
 * getOrderCoupon path. The finish button returns the four public selection fields to the caller
 * under result code 3.
 */
package com.lannevan.soft.ui.shopcar;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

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
import com.lannevan.soft.beans.Shop_CouponBean;
import com.lannevan.soft.ui.BaseUI;
import com.lannevan.soft.utils.Util;

import java.text.DecimalFormat;
import java.util.List;

@ContentView(R.layout.copon_shoplist)
public class Coupon_shop extends BaseUI {

    @ViewInject(R.id.coupon_list_pt)
    private ListView coupon_list_pt;//平台
    @ViewInject(R.id.coupon_list_gys)
    private ListView coupon_list_gys;//供应商
    @ViewInject(R.id.img_no)
    private ImageView img_no;
    List<Shop_CouponBean.DataBean.SupplierCouponBean.ShopCouponBean> shoplist;
    private String paramstr;
    DecimalFormat df=new DecimalFormat("0.00");
    /**
     * facevalue, shopid, couponid and couponusetype together form the selection the finish button
     * hands back; as uninitialized String fields they start as null.
     */
    public String facevalue ;//面额
    public String shopid;
    public String couponid;//优惠券id
    public String couponusetype;

    @ViewInject(R.id.tv_line)
    TextView tv_line;//平台下划线

    @ViewInject(R.id.tv_line1)
    TextView tv_line1;//供应商下划线

    @ViewInject(R.id.tv_regist)
    TextView tv_finsh;

    /**
     * One handler serves both tabs and the finish button. The platform tab shows coupon_list_pt
     * with tv_line, the supplier tab shows coupon_list_gys with tv_line1, and each tab tap sends a
     * fresh request.
     */
    @OnClick({R.id.tv_tab_pt, R.id.tv_tab_gys, R.id.tv_regist})
    private void onclick(View v) {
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
            case R.id.tv_regist:
                // The selection is dropped only when all four fields are empty. If even one is
                // set, for example couponid alone, all four extras are put on the result, with the
                // unset ones passed as they are.
                if (TextUtils.isEmpty(facevalue)&&TextUtils.isEmpty(shopid)&&TextUtils.isEmpty(couponid)&&TextUtils.isEmpty(couponusetype)){
                    finish();
                    return;
                }
                // The extras go on the Intent that started this screen, which is passed back with
                // setResult, so the caller reads Facevalue, ShopId, couponid and couponusetype
                // from the result under code 3.
                Intent intent  = getIntent();
                intent.putExtra("Facevalue",facevalue);
                intent.putExtra("ShopId",shopid);
                intent.putExtra("couponid",couponid);
                intent.putExtra("couponusetype",couponusetype);
                setResult(3,intent);
                finish();
                break;

        }

    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("优惠券");
        registVisible();
        tv_finsh.setText("完成");
        // paramstr must be read here, before prepareData runs, because every request body sends
        // it. A missing extra leaves it null, and String.valueOf then sends the text "null" in the
        // form.
        paramstr = getIntent().getStringExtra("paramstr");
        MyApplication.getInstance().addActivity(this);

    }

    @Override
    protected void prepareData() {
        // Loads platform coupons at start with the same call the platform tab makes.
        get_paltdata();
    }

    private void get_paltdata() {
        RequestParams params = new RequestParams();
        // The token is read through Util.getDataOut under key "token". The URL joins two string
        // resources, the host and the getOrderCoupon path.
        params.addBodyParameter("token", Util.getDataOut(getActivity(),"token"));
        params.addBodyParameter("ch","1");
        params.addBodyParameter("paramstr",String.valueOf(paramstr));
        Log.d("tgp",paramstr);
        String url=getResources().getString(R.string.host)+getResources().getString(R.string.getOrderCoupon);
        HttpUtils http=new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, url,params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

            }
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });

    }

    private void get_gysdata() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Util.getDataOut(getActivity(),"token"));
        params.addBodyParameter("ch","1");
        // The supplier request sends the same three fields to the same URL as the platform
        // request.
        params.addBodyParameter("paramstr",String.valueOf(paramstr));
        String url=getResources().getString(R.string.host)+getResources().getString(R.string.getOrderCoupon);
        HttpUtils http=new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, url,params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });

    }
}
