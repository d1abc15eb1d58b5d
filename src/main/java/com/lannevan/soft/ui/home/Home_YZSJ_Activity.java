/*
 * Shows a paged list of merchants fetched by POST, with pull-down refresh and pull-up load-more on
 * a PtrClassicFrameLayout. get_YZSJ sends the current cpage and csize, and its callback either
 * rebuilds the list and adapter on page 1 or appends to the shared data list for later pages. The
 * refresh and load-more handlers set cpage before each call, and a failed request steps cpage back
 * so the same page is asked for next time.
 */
package com.lannevan.soft.ui.home;

import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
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
import com.lannevan.soft.adapter.Home_YZSJ_Lv_Adapter;
import com.lannevan.soft.beans.YZSJ_Bean;
import com.lannevan.soft.ui.BaseUI;
import com.lannevan.soft.utils.Util;
import com.lannevan.soft.utils.logs.LogHandle;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

@ContentView(R.layout.yz_listview)
public class Home_YZSJ_Activity extends BaseUI {

    @ViewInject(R.id.yz_lsit)
    ListView listView;

    Home_YZSJ_Lv_Adapter yzsj_adapter;

    /**
     * Backing list shared with the adapter; it is created from the page-1 reply, and later pages
     * are appended to it in place so the adapter sees them.
     */
    List<YZSJ_Bean.DataBean> data;


    /**
     * Page number sent with each request, starting at 1 and moved by the pull handlers; csize
     * fixes 10 items per page.
     */
    int cpage = 1;
    int csize = 10;

    @Override
    protected void back() {
        finish();
    }


    @ViewInject(R.id.ptr_YZSJ)
    private PtrClassicFrameLayout mPtrClassicFrameLayout;

    @Override
    protected void setControlBasis() {
        setTitle("优质商家");
        MyApplication.getInstance().addActivity(this);
        initPtrClassicFrameLayout();
    }

    @Override
    protected void prepareData() {
        get_YZSJ();
    }

    private void get_YZSJ() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("ch", "1");
        params.addBodyParameter("page", String.valueOf(cpage));
        params.addBodyParameter("size", String.valueOf(csize));
        // The token is whatever Util.getDataOut returns for the key "token" at the moment the
        // request is built.
        params.addBodyParameter("token", Util.getDataOut(this, "token"));
        String url = getResources().getString(R.string.host).concat(getString(R.string.yzlist));
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    System.out.println("------------------------------"+result);
                    Gson gson = new Gson();
                    YZSJ_Bean bean = gson.fromJson(result, YZSJ_Bean.class);
                    // Page 1 replaces the list and builds a new adapter, which also resets the
                    // list after a refresh; any other page appends to the existing list and
                    // notifies the adapter.
                    if (cpage == 1) {
                        data = bean.getData();
                        yzsj_adapter = new Home_YZSJ_Lv_Adapter(Home_YZSJ_Activity.this, data);
                        listView.setAdapter(yzsj_adapter);
                    } else {
                        data.addAll(bean.getData());
                        yzsj_adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    Toast.makeText(Home_YZSJ_Activity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                    LogHandle.error("index", "", e, "/Home_YZSJ_Activity/get_YZSJ/onSuccess");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                System.out.println(s);
                // Undo the load-more increment: if load-more moved cpage from 2 to 3 and this
                // request fails, cpage returns to 2, so the next load-more asks for page 3 again;
                // page 1 is never lowered.
                if (cpage > 1) {
                    cpage = cpage - 1;
                }
                Toast.makeText(Home_YZSJ_Activity.this, s, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void initPtrClassicFrameLayout() {
        mPtrClassicFrameLayout.setResistance(1.5f);
        mPtrClassicFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrClassicFrameLayout.setPullToRefresh(false);
        mPtrClassicFrameLayout.setKeepHeaderWhenRefresh(true);
        mPtrClassicFrameLayout.setDurationToClose(200);
        mPtrClassicFrameLayout.setDurationToCloseHeader(1000);


        mPtrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler2() {                              //下拉刷新/上拉加载更多
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                // After a one-second delay the page is reset to 1 and reloaded; get_YZSJ only
                // starts the request, so refreshComplete closes the header before the reply
                // arrives.
                mPtrClassicFrameLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cpage = 1;
                        get_YZSJ();
                        mPtrClassicFrameLayout.refreshComplete();
                    }
                }, 1 * 1000);

            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                mPtrClassicFrameLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Load-more raises the page first, so the request asks for the next page;
                        // the failure callback lowers it again.
                        cpage = cpage + 1;
                        get_YZSJ();
                        mPtrClassicFrameLayout.refreshComplete();
                    }
                }, 1 * 1000);
            }
        });
    }
}
