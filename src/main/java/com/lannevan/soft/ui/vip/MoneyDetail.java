/*
 * Shows the user's withdrawal application records as a paged list from a POST endpoint, with
 * pull-down refresh and pull-up load-more. GetApplyRecod is the only loader. pageindex decides
 * whether a reply replaces the list, for page 1, or is appended to it, for later pages. Refresh
 * resets pageindex to 1, load-more advances it, and a failed or unreadable later page steps it
 * back.
 */
package com.lannevan.soft.ui.vip;

import android.widget.ListView;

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
import com.lannevan.soft.adapter.GetApplyRecodAdapter;
import com.lannevan.soft.beans.GetApplyBean;
import com.lannevan.soft.ui.BaseUI;
import com.lannevan.soft.utils.Util;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

@ContentView(R.layout.activity_moneydetail)
public class MoneyDetail extends BaseUI {

    /**
     * Holds the most recently parsed reply.
     */
    private GetApplyBean mGetApplyBean;
    /**
     * This list is shared with the adapter, so appending to it and calling notifyDataSetChanged
     * adds rows on screen.
     */
    private List<GetApplyBean.DataBean> mList;
    private GetApplyRecodAdapter mAdapter;
    /**
     * 1-based page index sent to the server. pagesize fixes ten records per page.
     */
    private int pageindex = 1;
    private int pagesize = 10;
    @ViewInject(R.id.money_listview)
    private ListView money_listview;
    @ViewInject(R.id.money_ptr_fl)
    private PtrClassicFrameLayout mPtrClassicFrameLayout;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("申请提现记录");
        MyApplication.getInstance().addActivity(this);
        initPtrClassicFrameLayout();
    }

    @Override
    protected void prepareData() {
        GetApplyRecod();
    }

    /*
    * 申请提现记录
    * */
    private void GetApplyRecod() {
        HttpUtils hp = new HttpUtils();
        RequestParams params = new RequestParams();

        // The body carries the stored token, a fixed ch value and the current paging values.
        params.addBodyParameter("token", Util.getDataOut(this, "token"));
        params.addBodyParameter("ch", "1");
        params.addBodyParameter("pageindex", "" + pageindex);
        params.addBodyParameter("pagesize", "" + pagesize);

        // The path is written out here, while the host comes from the string resource.
        String url = getResources().getString(R.string.host).concat("/api/app/userinfo/getapplyrecod");
        hp.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    Gson gson = new Gson();
                    // There is no code check. A malformed body throws from fromJson, and a null
                    // data field fails in addAll; both end in the catch below.
                    mGetApplyBean = gson.fromJson(responseInfo.result.toString(), GetApplyBean.class);
                    // Page 1 builds a new adapter over the reply's data, replacing any earlier
                    // list.
                    if (pageindex == 1) {
                        // A reply without data keeps the list shown so far.
                        if (mGetApplyBean.getData() != null) {
                            mList = mGetApplyBean.getData();
                            mAdapter = new GetApplyRecodAdapter(MoneyDetail.this, mList);
                            money_listview.setAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Later pages append to the list built by page 1. If no page 1 list exists
                        // yet, this throws and the catch steps pageindex back.
                        mList.addAll(mGetApplyBean.getData());
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    // A later page that fails here is stepped back as in onFailure.
                    if (pageindex > 1) {
                        pageindex--;
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure on a later page steps pageindex back, so the next load-more
                // retries that page.
                if (pageindex > 1) {
                    pageindex--;
                }
            }
        });
    }


    /**
     * Uses the same pull settings as the message list: release to refresh, header kept during
     * refresh, and close durations in milliseconds.
     */
    private void initPtrClassicFrameLayout() {
        mPtrClassicFrameLayout.setResistance(1.5f);
        mPtrClassicFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrClassicFrameLayout.setPullToRefresh(false);
        mPtrClassicFrameLayout.setKeepHeaderWhenRefresh(true);
        mPtrClassicFrameLayout.setDurationToClose(200);
        mPtrClassicFrameLayout.setDurationToCloseHeader(1000);
        mPtrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Waits 2000 ms, then reloads from page 1.
                mPtrClassicFrameLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageindex = 1;
                        GetApplyRecod();
                        // refreshComplete runs right after the request is sent, so the header
                        // closes before the reply arrives.
                        mPtrClassicFrameLayout.refreshComplete();
                    }
                }, 2000);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                mPtrClassicFrameLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // pageindex advances even if the previous page was empty, so repeated
                        // load-more keeps requesting later pages; a failed page steps it back.
                        pageindex++;
                        GetApplyRecod();
                        mPtrClassicFrameLayout.refreshComplete();
                    }
                }, 2000);
            }
        });
    }
}
