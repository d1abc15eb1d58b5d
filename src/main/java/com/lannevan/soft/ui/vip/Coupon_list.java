/*
 * A fragment shows a paged list of coupons of one type, fetched by a POST request and drawn by one
 * of three adapters chosen by the "type" argument. Once the activity exists it injects views,
 * loads page 1, then sets up pull-to-refresh and load-more. Refresh resets the page counter to 1
 * and reloads, load-more raises it and appends, and a failed request steps it back. Page 1
 * replaces the list and builds a new adapter, while later pages add to that list and notify the
 * existing adapter. A "-401" response code opens the login screen.
 */
package com.lannevan.soft.ui.vip;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lannevan.soft.R;
import com.lannevan.soft.adapter.Coupon_a_Adapter;
import com.lannevan.soft.adapter.Coupon_b_Adapter;
import com.lannevan.soft.adapter.Coupon_c_Adapter;
import com.lannevan.soft.beans.BaseBean;
import com.lannevan.soft.beans.CouponListBean;
import com.lannevan.soft.network.NetUtils;
import com.lannevan.soft.ui.vip.LoginRegist.LoginUI;
import com.lannevan.soft.utils.Util;
import com.lannevan.soft.utils.logs.LogHandle;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class Coupon_list extends Fragment {

    View v;

    @ViewInject(R.id.coupon_list)
    ListView listView;

    /**
     * Read from the fragment arguments; "1", "2" and "3" select adapters a, b and c, and any other
     * value leaves the list without an adapter.
     */
    String type;

    /**
     * page is 1-based and sent as text; size is the number of items asked for per page.
     */
    int page = 1,size =10;

    @ViewInject(R.id.ptr_fl)
    private PtrClassicFrameLayout mPtrClassicFrameLayout;

    private Coupon_a_Adapter mA_adapter;
    private Coupon_b_Adapter mB_adapter;
    private Coupon_c_Adapter mC_adapter;

    /**
     * The list handed to the adapter on page 1; later pages are added to this same object before
     * the adapter is notified.
     */
    private List<CouponListBean> mList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.coupon_view, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView is only available after onCreateView, and injection must come before get_data
        // and initPtrClassicFrameLayout because both use the injected fields.
        v=this.getView();
        ViewUtils.inject(this,v);
        get_data();
        initPtrClassicFrameLayout();

    }

    private void get_data(){
        RequestParams params=new RequestParams();
        try {
            // If the arguments are absent, the exception is logged and the request is still sent
            // without type and token.
            Bundle bundle = this.getArguments();
            type = bundle.getString("type");
            params.addBodyParameter("type",type);
            params.addBodyParameter("token", Util.getDataOut(getActivity(),"token"));
        }catch (Exception e){
            e.printStackTrace();
            LogHandle.error("Log","",e,"/Coupon_list/get_data/");
        }
        params.addBodyParameter("ch","1");
        params.addBodyParameter("page",""+page);
        params.addBodyParameter("size",""+size);

        // Full address is the host string followed by the showCoupon path.
        String url = getResources().getString(R.string.host).concat(getString(R.string.showCoupon));

        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                try{
                    // Code "0" means success, and data holds a JSON array of coupons.
                    if(baseBean.getCode().equals("0")){
                        List<CouponListBean> list = JSONArray.parseArray(baseBean.getData(),CouponListBean.class);
                        // A first page, whether from startup or from refresh, discards the old
                        // list and adapter.
                        if(page==1){
                            mList = list;
                            if(type.equals("1")){
                                mA_adapter=new Coupon_a_Adapter();
                                mA_adapter.setList(mList);
                                listView.setAdapter(mA_adapter);
                                mA_adapter.notifyDataSetChanged();
                            }else if(type.equals("2")){
                                mB_adapter=new Coupon_b_Adapter();
                                mB_adapter.setList(mList);
                                listView.setAdapter(mB_adapter);
                                mB_adapter.notifyDataSetChanged();
                            }else if(type.equals("3")){
                                mC_adapter=new Coupon_c_Adapter();
                                mC_adapter.setList(mList);
                                listView.setAdapter(mC_adapter);
                                mC_adapter.notifyDataSetChanged();
                            }
                        }else {
                            // For example, page 2 appends items 11 to 20 after the first ten.
                            mList.addAll(list);
                            if(type.equals("1")){
                                mA_adapter.notifyDataSetChanged();
                            }
                            if(type.equals("2")){
                                mB_adapter.notifyDataSetChanged();
                            }
                            if(type.equals("3")){
                                mC_adapter.notifyDataSetChanged();
                            }
                        }
                    }else if(baseBean.getCode().equals("-401")){
                        startActivity(new Intent(getActivity(), LoginUI.class));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    LogHandle.error("Vipui", "", e, "/Coupon_list/get_data/onSuccess");
                }
            }
            @Override
            public void onFailure(String msg) {
                // Undoes the increment made by load-more so the next attempt asks for the same
                // page: a failed page 3 leaves page at 2, and the next load-more requests 3 again.
                // Page 1 never drops below 1.
                if(page>1){
                    page--;
                }
            }
        });
    }

    private void initPtrClassicFrameLayout() {

        mPtrClassicFrameLayout.setResistance(1.5f);
        // A refresh starts once the header is pulled past 1.2 times its height.
        mPtrClassicFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrClassicFrameLayout.setPullToRefresh(false);
        mPtrClassicFrameLayout.setKeepHeaderWhenRefresh(true);
        mPtrClassicFrameLayout.setDurationToClose(200);
        mPtrClassicFrameLayout.setDurationToCloseHeader(1000);
        mPtrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // After a 2 second delay the request starts and refreshComplete is called at once,
                // so the header closes without waiting for the response.
                mPtrClassicFrameLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The user may have left the screen during the delay.
                        if (!isAdded()) return;
                        // Resetting to 1 makes onSuccess rebuild the list instead of appending.
                        page=1;
                        get_data();
                        mPtrClassicFrameLayout.refreshComplete();
                    }
                }, 2000);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                mPtrClassicFrameLayout.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (!isAdded()) return;
                        // Raised before the request, so onFailure can step it back.
                        page++;
                        get_data();
                        mPtrClassicFrameLayout.refreshComplete();
                    }
                }, 2000);
            }
        });
    }

}
