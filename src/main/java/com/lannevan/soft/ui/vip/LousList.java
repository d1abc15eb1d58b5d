/*
 * Shows a paged list of orders filtered by the status code passed in the intent, loading pages of
 * ten from the server with pull-down refresh and pull-up load-more. The shared page counter drives
 * every request. A pull-down or a "refresh" event resets it to 1, which rebuilds the adapter,
 * while a pull-up raises it so the next response is appended. setControlBasis must run before
 * loading because it reads the status that getDatas sends. The EventBus registration made there is
 * undone in onDestroy.
 */
package com.lannevan.soft.ui.vip;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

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
import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.adapter.LousListAdapter;
import com.lannevan.soft.beans.LousBean;
import com.lannevan.soft.beans.MainBean;
import com.lannevan.soft.ui.BaseUI;
import com.lannevan.soft.ui.vip.LoginRegist.LoginUI;
import com.lannevan.soft.utils.Util;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@ContentView(R.layout.louslist_activity)
public class LousList extends BaseUI {

    @ViewInject(R.id.lous_lsit)
    private ListView listView;
    @ViewInject(R.id.ptr_fl)
    private PtrClassicFrameLayout mPtrClassicFrameLayout;

    private LousBean mLousBean;

    /**
     * Page number sent with the next request; 1 means the response replaces the list, and any
     * higher value means it is appended.
     */
    private int page = 1;
    private int size = 10;
    private LousListAdapter mAdapter;
    /**
     * Backing list shared with the adapter; later pages are added into it in place, so appending
     * relies on it coming from an earlier page-1 load.
     */
    private List<LousBean.DataBean> mList;
    @ViewInject(R.id.img_no)
    private ImageView img_no;
    private String status;

    /**
     * Called through EventBus for posts tagged "refresh"; the int argument is ignored and the list
     * reloads from page 1.
     */
    @Subscriber(tag = "refresh")
    public void refresh(int t){
        page = 1;
        getDatas();
    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        MyApplication.getInstance().addActivity(this);
        EventBus.getDefault().register(this);
        status = getIntent().getStringExtra("status");
        // Maps status "0" through "6" to a screen title; any other value leaves the title as it
        // was.
        if(status.equals("0")){
            setTitle("全部订单");
        }else if(status.equals("1")){
            setTitle("待发货");
        }else if(status.equals("2")){
            setTitle("待收货");
        }else if(status.equals("3")){
            setTitle("待评价");
        }else if(status.equals("4")){
            setTitle("结算");
        }else if(status.equals("5")){
            setTitle("待确认");
        }else if(status.equals("6")){
            setTitle("退款/售后");
        }
        initPtrClassicFrameLayout();

    }

    @Override
    protected void prepareData() {
        getDatas();
    }

    private void getDatas(){
        HttpUtils hp = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Util.getDataOut(this, "token"));
        params.addBodyParameter("status",status);
        params.addBodyParameter("ch", "1");
        params.addBodyParameter("page", page+"");
        params.addBodyParameter("size", size+"");
        String url = getResources().getString(R.string.host).concat("/api/app/order/getfreeorderlist");
        hp.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    Log.d("TGA", responseInfo.result.toString());
                    Gson gson=new Gson();
                    // The body is parsed once as MainBean only to read the code, then parsed again
                    // as LousBean for the rows when the code is 0.
                    MainBean mainBean=gson.fromJson(responseInfo.result.toString(),MainBean.class);
                    if(mainBean.getCode()==0){
                        mLousBean=gson.fromJson(responseInfo.result.toString(), LousBean.class);
                        // On page 1 a new adapter replaces the old one, so earlier rows are
                        // dropped; later pages reuse the adapter and only notify it.
                        if(page==1){
                            mList = mLousBean.getData();
                            mAdapter = new LousListAdapter(LousList.this,mList,status);
                            listView.setAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();
                        }else{
                            mList.addAll(mLousBean.getData());
                           mAdapter.notifyDataSetChanged();
                        }
                        // Checked after both branches, so the empty image shows only when the
                        // whole list has no rows, not just the latest page.
                        if(mList.size() == 0){
                            img_no.setVisibility(View.VISIBLE);
                        }else{
                            img_no.setVisibility(View.GONE);
                        }
                    }else if(mainBean.getCode()==-401){
                        startActivity(new Intent(LousList.this, LoginUI.class));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Undoes the increment from load-more so the failed page is requested again; page
                // 1 is never lowered.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    private void initPtrClassicFrameLayout() {
        // Pull distance is divided by 1.5, and refresh triggers once the header is pulled to 1.2
        // times its height; setPullToRefresh(false) makes it fire on release rather than while
        // pulling.
        mPtrClassicFrameLayout.setResistance(1.5F);
        mPtrClassicFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrClassicFrameLayout.setPullToRefresh(false);
        mPtrClassicFrameLayout.setKeepHeaderWhenRefresh(true);
        //下拉的下拉刷新头回弹效果
        mPtrClassicFrameLayout.setDurationToClose(200);
        mPtrClassicFrameLayout.setDurationToCloseHeader(1000);
        mPtrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {//下拉刷新，从第一页重新加载
                // After a 3000 ms delay the page resets and the request is sent. refreshComplete
                // runs right after sending, so the header closes without waiting for the response,
                // which arrives asynchronously.
                mPtrClassicFrameLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        getDatas();
                        mPtrClassicFrameLayout.refreshComplete();
                    }
                }, 3000);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                mPtrClassicFrameLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                            // Page goes up before the request; onFailure takes it back if the
                            // request fails, so the next pull asks for it again.
                            page++;
                            getDatas();
                            mPtrClassicFrameLayout.refreshComplete();
                    }
                }, 3000);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in setControlBasis so the finished activity stops receiving
        // refresh events.
        EventBus.getDefault().unregister(this);
    }
}
