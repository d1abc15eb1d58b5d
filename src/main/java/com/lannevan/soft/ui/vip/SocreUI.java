/*
 * Points screen that shows the user's point total and a paged list of point records inside a
 * PtrClassicFrameLayout with pull-to-refresh and load-more. prepareData fetches the total and the
 * current page of the list. Refresh resets index to 1 and repeats prepareData, while load-more
 * raises index and fetches only the list. The shared index field tells the list callback whether
 * to rebuild the list and adapter or append to mList. A title-bar button opens Home_Ptorder for
 * exchanging points.
 */
package com.lannevan.soft.ui.vip;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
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
import com.lannevan.soft.adapter.SignSocreAdapterAdapter;
import com.lannevan.soft.beans.BaseBean;
import com.lannevan.soft.beans.ScoreBean;
import com.lannevan.soft.beans.SocreBean;
import com.lannevan.soft.network.NetUtils;
import com.lannevan.soft.ui.BaseUI;
import com.lannevan.soft.ui.home.Home_Ptorder;
import com.lannevan.soft.utils.Util;
import com.lannevan.soft.utils.logs.LogHandle;
import com.lannevan.soft.view.MyProcessDialog;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

@ContentView(R.layout.scoreui)
public class SocreUI extends BaseUI {

    @ViewInject(R.id.id_sign_record)
    private ListView lv_score;
    @ViewInject(R.id.score_ptr_fl)
    private PtrClassicFrameLayout mPtrClassicFrameLayout;
    @ViewInject(R.id.id_score)
    private TextView tv_score;
    /**
     * Progress dialog shown only around the total request; it is dismissed on success, on a parse
     * error and on failure.
     */
    private MyProcessDialog dialog;
    private String url_score;
    private String url_list;
    private SignSocreAdapterAdapter adapter;
    /**
     * 1-based page number shared by both pull handlers and the list callback; size is the page
     * length sent with it.
     */
    private int index = 1;
    private int size = 10;
    /**
     * Holds every page loaded so far; the adapter is given this same list, so appending here and
     * notifying refreshes the view.
     */
    private List<SocreBean> mList;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        MyApplication.getInstance().addActivity(this);
        setTitle("我的积分");
        rightVisible("积分兑换");
        dialog = new MyProcessDialog(this);
        // The total's URL is built once from the host and get_score resources and later passed to
        // getScore by prepareData.
        url_score = getResources().getString(R.string.host).concat(getResources().getString(R.string.get_score));
        initPtrClassicFrameLayout();
    }

    private void initPtrClassicFrameLayout() {
        mPtrClassicFrameLayout.setResistance(1.5f);
        mPtrClassicFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        // With pull-to-refresh off, a refresh starts when the user releases a pull that went past
        // 1.2 header heights, not while still dragging.
        mPtrClassicFrameLayout.setPullToRefresh(false);
        mPtrClassicFrameLayout.setKeepHeaderWhenRefresh(true);
        mPtrClassicFrameLayout.setDurationToClose(200);
        mPtrClassicFrameLayout.setDurationToCloseHeader(1000);
        //设置刷新事件回调
        mPtrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Both handlers wait 2000 ms before acting, and refreshComplete is called as soon
                // as the requests are sent, not from their callbacks.
                mPtrClassicFrameLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //更新数据
                        index = 1;
                        // Because index is reset to 1 first, the list callback rebuilds the
                        // adapter instead of appending.
                        prepareData();
                        mPtrClassicFrameLayout.refreshComplete();
                    }
                }, 2000);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                mPtrClassicFrameLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //更新数据
                        index += 1;
                        // index is raised before the request, so pages 2, 3, … are asked for in
                        // turn; onFailure lowers it again.
                        getScoreList();
                        mPtrClassicFrameLayout.refreshComplete();
                    }
                }, 2000);
            }
        });
    }

    private void getScore(String url) {
        dialog.show();
        HttpUtils hp = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Util.getDataOut(this, "token"));
        params.addBodyParameter("ch", "1");
        hp.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    Log.d("tgp",responseInfo.result.toString());
                    Gson gson = new Gson();
                    ScoreBean sb = gson.fromJson(responseInfo.result.toString(), ScoreBean.class);
                    // Only code 0 updates the total, which is shown through toString of whatever
                    // ScoreBean's data holds.
                    if (sb.getCode() == 0) {
                        tv_score.setText(sb.getData().toString());
                    }
                    dialog.dismiss();
                } catch (Exception e) {
                    dialog.dismiss();
                    e.printStackTrace();
                    LogHandle.error("order", "", e, "/SocreUI/getScore/onSuccess");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dialog.dismiss();
            }
        });
    }

    //积分兑换
    @OnClick(R.id.rightText)
    private void exchange(View v) {
        // Bound through xUtils @OnClick to the rightText title view that setControlBasis labels.
        startActivity(new Intent(this, Home_Ptorder.class));
    }

    @Override
    protected void prepareData() {
        getScore(url_score);
        getScoreList();
    }

    //积分列表
    private void getScoreList() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Util.getDataOut(SocreUI.this, "token"));
        params.addBodyParameter("ch", "1");
        // Paging goes as strings: with size 10 and index 3, the server is asked for the third
        // block of ten records.
        params.addBodyParameter("size", "" + size);
        params.addBodyParameter("index", "" + index);
        String url = getResources().getString(R.string.host).concat(getString(R.string.selectPointsList));
        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                try {
                    Log.d("tgp",""+baseBean.getData().toString());
                    // The data field is a JSON array string parsed into SocreBean records with
                    // fastjson.
                    List<SocreBean> list = JSONArray.parseArray(baseBean.getData(), SocreBean.class);
                    // Page 1 replaces mList and creates a new adapter, and later pages append to
                    // the existing mList. For example, a refresh returning 10 records followed by
                    // one load-more returning 10 more leaves 20 items in the same adapter.
                    if (index == 1) {
                        mList = list;
                        adapter = new SignSocreAdapterAdapter();
                        adapter.setList(mList);
                        lv_score.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        // Appending relies on a page-1 load having already set mList and adapter.
                        mList.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogHandle.error("Vipui", "", e, "/SocreUI/getScoreList/onSuccess");
                }
            }

            @Override
            public void onFailure(String msg) {
                // Undoes a load-more step on failure, so index 3 drops back to 2 and the next
                // load-more asks for page 3 again. Index 1 is never lowered.
                if (index > 1) {
                    index--;
                }
            }
        });
    }
}
