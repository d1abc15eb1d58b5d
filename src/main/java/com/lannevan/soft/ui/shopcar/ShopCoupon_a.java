/*
 * Loads platform coupons for the first pager page of ShopCoupon. onCreateView only inflates the
 * list layout. onActivityCreated then binds the @ViewInject fields to that view and sends the
 * request, so the fields are set before any response arrives. get_paltdata posts the token, ch "1"
 * and the "param" argument to the getOrderCoupon path and parses a successful reply into
 * Shop_CouponBean with Gson.
 */
package com.lannevan.soft.ui.shopcar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.Shop_CouponBean;
import com.lannevan.soft.utils.Util;
import com.lannevan.soft.utils.logs.LogHandle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ShopCoupon_a extends Fragment {
    private List<JSONObject> list= new ArrayList<>();
    View v;
    @ViewInject(R.id.shop_coupon_list)
    ListView listView;
    private String paramstr;
    @ViewInject(R.id.img_on)
    ImageView no_img;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.shop_coupon_list, container, false);
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ViewUtils.inject needs the inflated root, and getView returns it only after onCreateView
        // has run.
        v = getView();
        ViewUtils.inject(this,v);
        get_paltdata();

    }
    private void get_paltdata() {
        // The argument comes from the Bundle that ShopCoupon sets. A missing "param" key gives
        // null, which is then sent as the text "null".
        paramstr=getArguments().getString("param");
        RequestParams params = new RequestParams();
        params.addBodyParameter("token",Util.getDataOut(getActivity(),"token"));
        params.addBodyParameter("ch","1");
        params.addBodyParameter("paramstr", String.valueOf(paramstr));
        String url=getResources().getString(R.string.host)+getResources().getString(R.string.getOrderCoupon);
        HttpUtils http=new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, url,params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    String str=responseInfo.result.toString();
                    Gson gson=new Gson();
                    // Gson returns null for an empty body, so coupon.getCode() throws a
                    // NullPointerException, which the catch block below handles.
                    Shop_CouponBean coupon=gson.fromJson(str, Shop_CouponBean.class);

                    // Only code 0 counts as a usable reply, and only then is the platform coupon
                    // data read from getData.
                    if (coupon.getCode()==0){
                        coupon.getData().getPlatCoupon();

                    }
                }catch (Exception e){
                    e.printStackTrace();
                    // A body that does not parse, null data or any other runtime error is
                    // caught and logged here.
                    LogHandle.error("ShopCar","",e,"/ShopCoupon_a/get_paltdata/onSuccess");
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

}
