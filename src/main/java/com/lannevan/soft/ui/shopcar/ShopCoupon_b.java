/*
 * Loads supplier coupons for the second pager page of ShopCoupon and flattens them into one list.
 * As on the platform page, the layout is inflated in onCreateView, and the @ViewInject fields are
 * bound in onActivityCreated before the request is sent. A successful reply with code 0 is parsed
 * by Gson, and the shop coupons of every supplier are gathered into shoplist.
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

public class ShopCoupon_b extends Fragment {
    View v;
    @ViewInject(R.id.shop_coupon_list)
    ListView listView;
    private String paramstr;
    @ViewInject(R.id.img_on)
    ImageView no_img;
    /**
     * Holds the flattened shop coupons from the latest reply with code 0, and stays null until
     * such a reply arrives.
     */
    List<Shop_CouponBean.DataBean.SupplierCouponBean.ShopCouponBean> shoplist;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        return inflater.inflate(R.layout.shop_coupon_list, container, false);
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        v = getView();
        ViewUtils.inject(this,v);
        get_paltdata();

    }

    private void get_paltdata() {
        // param is the paramstr that ShopCoupon put in this fragment's arguments, read again on
        // each call.
        paramstr=getArguments().getString("param");
        RequestParams params = new RequestParams();
        params.addBodyParameter("token",Util.getDataOut(getActivity(),"token"));
        params.addBodyParameter("ch","1");
        params.addBodyParameter("paramstr", String.valueOf(paramstr));
        String url=getResources().getString(R.string.host)+getResources().getString(R.string.getOrderCoupon);
        HttpUtils http=new HttpUtils();
        // The request body and URL match the platform page; only the part of the reply that is
        // read differs.
        http.send(HttpRequest.HttpMethod.POST, url,params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    String str=responseInfo.result.toString();
                    Gson gson=new Gson();
                    Shop_CouponBean coupon=gson.fromJson(str, Shop_CouponBean.class);

                    // Any other code leaves shoplist unchanged.
                    if (coupon.getCode()==0){
                        // A null supplier list throws here, and the catch below takes that error
                        // too.
                        List<Shop_CouponBean.DataBean.SupplierCouponBean> couponBeans=coupon.getData().getSupplierCoupon();
                        // Each pass adds that supplier's shop coupons to shoplist. With no
                        // suppliers, shoplist is left empty.
                        shoplist=new ArrayList<>();
                        // For two suppliers holding 2 and 3 shop coupons, shoplist ends with 5
                        // entries, the first supplier's coupons first. Because each reply starts a
                        // fresh list, a later reply replaces the earlier list instead of adding to
                        // it.
                        for (int i = 0; i <couponBeans.size() ; i++) {
                            shoplist.addAll(couponBeans.get(i).getShopCoupon());
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    // Logs any error here, tagged with this class's path.
                    LogHandle.error("ShopCar","",e,"/ShopCoupon_b/get_paltdata/onSuccess");
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }
}
