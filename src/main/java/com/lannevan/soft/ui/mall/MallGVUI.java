/*
 * Shows a paged product list, loaded by POST from the server, as either a category listing or a
 * keyword search, drawn in a grid or a list. setControlBasis reads the launch extras and, only
 * when a token is stored, makes the first request and wires both pull-to-refresh frames. Every
 * reload goes through get_data, which sends the shared page, size, sort and filter state. On
 * success it either replaces the data and adapter (page 1) or appends to the shared mData list.
 * Sort headers, the grid/list toggle and the filter screen result all set page to 1 before
 * reloading, while the pull handlers reuse the stored sortfield and sorttype.
 */
package com.lannevan.soft.ui.mall;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.lannevan.soft.adapter.GoodlistAdapter;
import com.lannevan.soft.adapter.GoodlistgridviewAdapter;
import com.lannevan.soft.beans.GoodListBean;
import com.lannevan.soft.ui.BaseUI;
import com.lannevan.soft.utils.Util;
import com.lannevan.soft.utils.logs.LogHandle;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * 商品列表
 */
@ContentView(R.layout.mallgvui)
public class MallGVUI extends BaseUI {
    /**
     * Reused by both filter clicks to launch the filter screen; get_data reads the launch intent
     * through its own local instead.
     */
    private Intent intent;
    /**
     * Grid pull frame; its handlers and those of the list frame all move the same page counter.
     */
    @ViewInject(R.id.ptr_fl_grid)
    private PtrClassicFrameLayout mPtrClassicFrameLayout;
    @ViewInject(R.id.ptr_fl_list)
    private PtrClassicFrameLayout mPtrClassicFrameLayout_list;
    @ViewInject(R.id.id_good_liebiao_gv)
    private GridView pg_good;
    private GoodlistgridviewAdapter adapter;
    @ViewInject(R.id.r_shanxuan)
    RelativeLayout r_shanxuan;
    @ViewInject(R.id.iv_grid)
    private ImageView iv_grid;
    @ViewInject(R.id.iv_list)
    private ImageView iv_list;
    /**
     * Re-read from the launch extras on every get_data call and sent only in category mode (Sou
     * "no").
     */
    private String clsid;
    private String keywords;
    /**
     * Mode flag: "yes" sends keywords and hides the filter bar, "no" sends clsid, and any other
     * value sends neither. setControlBasis overwrites this default with the "isSou" extra.
     */
    private String Sou = "no";
    /**
     * Chooses how a page-1 response is shown: 0 fills the grid pg_good, any other value fills
     * list_mall. Later pages only notify the adapter of the current mode, so the toggle clicks
     * change type together with a page-1 reload.
     */
    private int type = 0;
    /**
     * 1-based page number shared by both pull frames, the sort clicks and get_data; onSuccess
     * compares it with 1 to choose between replacing and appending.
     */
    private int page = 1;
    /**
     * Page size sent as "size"; it stays 10.
     */
    private int size = 10;
    /**
     * Last chosen sort, kept only so pull refresh and load-more can repeat it, because get_data's
     * parameters shadow these fields. Example: after tapping tv_mall_detial_price1, sortfield 1
     * and sorttype 1 are stored, so a later load-more requests page 2 with that sort.
     */
    private int sortfield;
    private int sorttype;
    /**
     * Filter JSON returned by the filter screen. Once non-empty it is sent as "searchval" with
     * every later request until a new filter result replaces it.
     */
    private String searchval;
    @ViewInject(R.id.list_ll)
    private LinearLayout list_ll;
    @ViewInject(R.id.list_mall)
    private ListView list_mall;
    /**
     * List-mode adapter, rebuilt on each page-1 response in list mode; adapter is its grid
     * counterpart.
     */
    private GoodlistAdapter goodlistAdapter;
    @ViewInject(R.id.tv_mall_detial_saixuan)
    TextView tv_sx;
    @ViewInject(R.id.tv_mall_detial_saixuan1)
    TextView tv_sx1;
    @ViewInject(R.id.tv_mall_detial_count)
    TextView tv_count;
    @ViewInject(R.id.tv_mall_detial_count1)
    TextView tv_count1;
    @ViewInject(R.id.tv_mall_detial_count2)
    TextView tv_count2;
    @ViewInject(R.id.tv_mall_detial_price)
    TextView tv_price;
    @ViewInject(R.id.tv_mall_detial_price1)
    TextView tv_price1;
    @ViewInject(R.id.tv_mall_detial_price2)
    TextView tv_price2;

    @ViewInject(R.id.tv_mall_detial_market)
    TextView tv_sc;
    @ViewInject(R.id.tv_mall_detial_market1)
    TextView tv_sc1;

    @ViewInject(R.id.tv_mall_detial_market2)
    TextView tv_sc2;
    /**
     * Hidden on every page-1 response, in either mode.
     */
    @ViewInject(R.id.img_no)
    ImageView img_no;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("商品列表");

        // The "isSou" extra must be present, because Sou.equals is called on the value read here.
        Sou = getIntent().getStringExtra("isSou");
        keywords = getIntent().getStringExtra("keyw");

        // In search mode the filter bar r_shanxuan is hidden, so the filter screen cannot be
        // opened from here.
        if (Sou.equals("yes")) {
            r_shanxuan.setVisibility(View.GONE);
        }
        // Without a stored token the method returns here: no request is made, neither pull frame
        // gets a handler, and the activity is not registered with MyApplication.
        String st = Util.getDataOut(MallGVUI.this, "token");
        if (TextUtils.isEmpty(st)) {
            return;
        } else {
            // The first load uses the default sort (0, 0), with page still at its initial 1 and
            // type 0, so it fills the grid.
            get_data(0, 0);
            sortfield = 0;
            sorttype = 0;
        }
        initPtrClassicFrameLayout();
        initPtrClassicFrameLayout_list();
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    protected void prepareData() {

    }


    /**
     * With setPullToRefresh(false), a refresh starts on release rather than as soon as the
     * threshold is passed. The 1.2 ratio means the pull must reach 1.2 times the header height.
     */
    private void initPtrClassicFrameLayout() {
        mPtrClassicFrameLayout.setResistance(1.5f);
        mPtrClassicFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrClassicFrameLayout.setPullToRefresh(false);
        // 刷新时保持头部
        mPtrClassicFrameLayout.setKeepHeaderWhenRefresh(true);
        // 设置下拉动画时间
        mPtrClassicFrameLayout.setDurationToClose(200);
        mPtrClassicFrameLayout.setDurationToCloseHeader(1000);

        mPtrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler2() {

            // Waits 2000 ms, then resets to page 1 with the stored sort. refreshComplete runs
            // right after the request is queued, so the header closes before the response arrives.
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 2秒钟后进行刷新
                mPtrClassicFrameLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        get_data(sortfield, sorttype);
                        mPtrClassicFrameLayout.refreshComplete();
                    }
                }, 2000);
            }

            // Load-more waits 2000 ms like refresh, then asks for the next page, and onSuccess
            // appends it because page is above 1. Example: with page 1 shown, this requests page 2
            // and its items are added to mData.
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                mPtrClassicFrameLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Advance before requesting, so the response is appended as the next page.
                        // If the request fails, it is stepped back.
                        page++;
                        get_data(sortfield, sorttype);
                        mPtrClassicFrameLayout.refreshComplete();
                    }
                }, 2000);
            }
        });
    }

    /**
     * Same settings as the grid frame. Both frames share page, sortfield and sorttype and call the
     * same get_data.
     */
    private void initPtrClassicFrameLayout_list() {
        mPtrClassicFrameLayout_list.setResistance(1.5f);
        mPtrClassicFrameLayout_list.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrClassicFrameLayout_list.setPullToRefresh(false);
        // 刷新时保持头部
        mPtrClassicFrameLayout_list.setKeepHeaderWhenRefresh(true);
        // 设置下拉动画时间
        mPtrClassicFrameLayout_list.setDurationToClose(200);
        mPtrClassicFrameLayout_list.setDurationToCloseHeader(1000);

        mPtrClassicFrameLayout_list.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPtrClassicFrameLayout_list.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        get_data(sortfield, sorttype);
                        mPtrClassicFrameLayout_list.refreshComplete();
                    }
                }, 2000);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                mPtrClassicFrameLayout_list.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Same next-page step as the grid frame; onFailure undoes it if the
                        // request fails.
                        page++;
                        get_data(sortfield, sorttype);
                        mPtrClassicFrameLayout_list.refreshComplete();
                    }
                }, 2000);
            }
        });
    }

    /**
     * Each sort field has three views: the plain one, shown while another field is active; the "1"
     * one, shown while sorted with sorttype 0; and the "2" one, shown with sorttype 1. Tapping the
     * 1 or 2 view flips to the other. Each sort click sets page to 1 before calling get_data, so
     * the response replaces the list.
     */
    @OnClick({R.id.tv_mall_detial_price,
            R.id.tv_mall_detial_price1,
            R.id.tv_mall_detial_price2,
            R.id.tv_mall_detial_market,
            R.id.tv_mall_detial_market1,
            R.id.tv_mall_detial_market2,
            R.id.tv_mall_detial_saixuan1,
            R.id.tv_mall_detial_count,
            R.id.tv_mall_detial_count1,
            R.id.tv_mall_detial_count2,
            R.id.tv_mall_detial_saixuan,
            R.id.iv_list,
            R.id.iv_grid})
    private void onclick(View view) {
        switch (view.getId()) {
            // Sets type 1, which get_data renders in list_mall, and swaps the toggle icon to
            // iv_list. The stored sort resets to (0, 0), but the header views are not changed.
            case R.id.iv_grid:
                page = 1;
                iv_list.setVisibility(View.VISIBLE);
                iv_grid.setVisibility(View.GONE);
                type = 1;
                get_data(0, 0);
                sortfield = 0;
                sorttype = 0;
                break;
            // Returns to type 0, so the page-1 response refills the grid.
            case R.id.iv_list:
                type = 0;
                page = 1;
                iv_list.setVisibility(View.GONE);
                iv_grid.setVisibility(View.VISIBLE);
                get_data(0, 0);
                sortfield = 0;
                sorttype = 0;
                break;
            // Sort field 0 goes with the tv_count views, 1 with the tv_price views and 2 with the
            // tv_sc views.
            case R.id.tv_mall_detial_count:
                page = 1;
                get_data(0, 0);
                tv_price1.setVisibility(View.GONE);
                tv_price.setVisibility(View.VISIBLE);
                tv_count.setVisibility(View.GONE);
                tv_count1.setVisibility(View.VISIBLE);
                tv_sc.setVisibility(View.VISIBLE);
                tv_sc1.setVisibility(View.GONE);
                tv_sx.setVisibility(View.VISIBLE);
                tv_sx1.setVisibility(View.GONE);
                tv_count2.setVisibility(View.GONE);
                tv_price2.setVisibility(View.GONE);
                tv_sc2.setVisibility(View.GONE);
                sortfield = 0;
                sorttype = 0;
                break;
            // Example: with count1 showing (sorttype 0), this tap requests sortfield 0 with
            // sorttype 1 and shows count2. Tapping count2 then goes back to (0, 0) and count1.
            case R.id.tv_mall_detial_count1:
                page = 1;
                tv_price1.setVisibility(View.GONE);
                tv_price.setVisibility(View.VISIBLE);
                tv_price2.setVisibility(View.GONE);
                tv_count.setVisibility(View.GONE);
                tv_count1.setVisibility(View.GONE);
                tv_count2.setVisibility(View.VISIBLE);
                tv_sc.setVisibility(View.VISIBLE);
                tv_sc1.setVisibility(View.GONE);
                tv_sc2.setVisibility(View.GONE);
                tv_sx.setVisibility(View.VISIBLE);
                tv_sx1.setVisibility(View.GONE);
                get_data(0, 1);
                sortfield = 0;
                sorttype = 1;
                break;
            case R.id.tv_mall_detial_count2:
                page = 1;
                tv_price1.setVisibility(View.GONE);
                tv_price.setVisibility(View.VISIBLE);
                tv_price2.setVisibility(View.GONE);
                tv_count.setVisibility(View.GONE);
                tv_count1.setVisibility(View.VISIBLE);
                tv_count2.setVisibility(View.GONE);
                tv_sc.setVisibility(View.VISIBLE);
                tv_sc1.setVisibility(View.GONE);
                tv_sx.setVisibility(View.VISIBLE);
                tv_sx1.setVisibility(View.GONE);
                tv_sc2.setVisibility(View.GONE);
                get_data(0, 0);
                sortfield = 0;
                sorttype = 0;
                break;
            // Example: from any other sort, this tap requests (2, 0) and shows tv_sc1; tapping
            // tv_sc1 then requests (2, 1) and shows tv_sc2.
            case R.id.tv_mall_detial_market:
                page = 1;
                get_data(2, 0);
                tv_price1.setVisibility(View.GONE);
                tv_price.setVisibility(View.VISIBLE);
                tv_price2.setVisibility(View.GONE);
                tv_count.setVisibility(View.VISIBLE);
                tv_count1.setVisibility(View.GONE);
                tv_count2.setVisibility(View.GONE);
                tv_sc.setVisibility(View.GONE);
                tv_sc1.setVisibility(View.VISIBLE);
                tv_sc2.setVisibility(View.GONE);
                tv_sx.setVisibility(View.VISIBLE);
                tv_sx1.setVisibility(View.GONE);
                sortfield = 2;
                sorttype = 0;
                break;

            case R.id.tv_mall_detial_market1:
                page = 1;
                tv_price1.setVisibility(View.GONE);
                tv_price.setVisibility(View.VISIBLE);
                tv_price2.setVisibility(View.GONE);
                tv_count.setVisibility(View.VISIBLE);
                tv_count1.setVisibility(View.GONE);
                tv_sc.setVisibility(View.GONE);
                tv_sc1.setVisibility(View.GONE);
                tv_sx.setVisibility(View.VISIBLE);
                tv_sc2.setVisibility(View.VISIBLE);
                tv_sx1.setVisibility(View.GONE);
                tv_count2.setVisibility(View.GONE);
                get_data(2, 1);
                sortfield = 2;
                sorttype = 1;
                break;

            case R.id.tv_mall_detial_market2:
                page = 1;
                tv_price1.setVisibility(View.GONE);
                tv_price.setVisibility(View.VISIBLE);
                tv_price2.setVisibility(View.GONE);
                tv_count.setVisibility(View.VISIBLE);
                tv_count1.setVisibility(View.GONE);
                tv_count2.setVisibility(View.GONE);
                tv_sc.setVisibility(View.GONE);
                tv_sc1.setVisibility(View.VISIBLE);
                tv_sc2.setVisibility(View.GONE);
                tv_sx.setVisibility(View.VISIBLE);
                tv_sx1.setVisibility(View.GONE);
                get_data(2, 0);
                sortfield = 2;
                sorttype = 0;
                break;
//            价格
            case R.id.tv_mall_detial_price:
                page = 1;
                get_data(1, 0);
                tv_price1.setVisibility(View.VISIBLE);
                tv_price.setVisibility(View.GONE);
                tv_price2.setVisibility(View.GONE);
                tv_count.setVisibility(View.VISIBLE);
                tv_count1.setVisibility(View.GONE);
                tv_count2.setVisibility(View.GONE);
                tv_sc.setVisibility(View.VISIBLE);
                tv_sc1.setVisibility(View.GONE);
                tv_sx.setVisibility(View.VISIBLE);
                tv_sx1.setVisibility(View.GONE);
                tv_sc2.setVisibility(View.GONE);
                sortfield = 1;
                sorttype = 0;
                break;
            case R.id.tv_mall_detial_price1:
                page = 1;
                tv_price1.setVisibility(View.GONE);
                tv_price.setVisibility(View.GONE);
                tv_price2.setVisibility(View.VISIBLE);
                tv_count.setVisibility(View.VISIBLE);
                tv_count1.setVisibility(View.GONE);
                tv_count2.setVisibility(View.GONE);
                tv_sc.setVisibility(View.VISIBLE);
                tv_sc1.setVisibility(View.GONE);
                tv_sc2.setVisibility(View.GONE);
                tv_sx.setVisibility(View.VISIBLE);
                tv_sx1.setVisibility(View.GONE);
                get_data(1, 1);
                sortfield = 1;
                sorttype = 1;
                break;
            case R.id.tv_mall_detial_price2:
                page = 1;
                tv_price1.setVisibility(View.VISIBLE);
                tv_price.setVisibility(View.GONE);
                tv_price2.setVisibility(View.GONE);
                tv_count.setVisibility(View.VISIBLE);
                tv_count1.setVisibility(View.GONE);
                tv_count2.setVisibility(View.GONE);
                tv_sc.setVisibility(View.VISIBLE);
                tv_sc1.setVisibility(View.GONE);
                tv_sc2.setVisibility(View.GONE);
                tv_sx.setVisibility(View.VISIBLE);
                tv_sx1.setVisibility(View.GONE);
                get_data(1, 0);
                sortfield = 1;
                sorttype = 0;
                break;
//            筛选
            case R.id.tv_mall_detial_saixuan:
                tv_price1.setVisibility(View.GONE);
                tv_price.setVisibility(View.VISIBLE);
                tv_price2.setVisibility(View.GONE);
                tv_count.setVisibility(View.VISIBLE);
                tv_count1.setVisibility(View.GONE);
                tv_sc.setVisibility(View.VISIBLE);
                tv_sc1.setVisibility(View.GONE);
                tv_sx.setVisibility(View.GONE);
                tv_sx1.setVisibility(View.VISIBLE);
                tv_count2.setVisibility(View.GONE);
                tv_sc2.setVisibility(View.GONE);
                // Passes the launch "clsid" extra as "cid" and uses request code 12.
                // onActivityResult checks for result code 12, not the request code.
                intent = new Intent(getActivity(), MallDeialScreenoUI.class);
                intent.putExtra("cid", (getIntent().getStringExtra("clsid")));
                startActivityForResult(intent, 12);
                break;
            // The active filter button reopens the filter screen without changing the headers.
            case R.id.tv_mall_detial_saixuan1:
                intent = new Intent(getActivity(), MallDeialScreenoUI.class);
                intent.putExtra("cid", (getIntent().getStringExtra("clsid")));
                startActivityForResult(intent, 12);
                break;
        }
    }

    /**
     * Product list built from the page-1 response; each later page is appended to it and the
     * current adapter is then notified.
     */
    List<GoodListBean.DataBean> mData;
    private GoodListBean mGb;

    /**
     * Sends the POST form asynchronously with xUtils. The sort comes from the arguments, while
     * page, size, mode, clsid and searchval are read from fields when the form is built, so
     * callers set page first. The callback reads page and type again when the response arrives.
     */
    private void get_data(final int sortfield, final int sorttype) {
        // URL is the host string resource followed by the goods-list path resource.
        String get_url = getResources().getString(R.string.host) + getResources().getString(R.string.goods_list);
        //获取传递过来的参数（分类id,搜索，分页，排序，筛选）
        Intent intent = getIntent();
        Bundle b = intent.getExtras();
        if (b != null) {
            // Re-read on every call; if there are no extras, the previous value is kept.
            clsid = b.getString("clsid");
        }
        HttpUtils hp = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("ch", "1");
        // The stored token is read again for each request.
        params.addBodyParameter("token", Util.getDataOut(MallGVUI.this, "token"));
        if (Sou.equals("yes")) {
            params.addBodyParameter("keyword", keywords);
        }
        if (Sou.equals("no")) {
            params.addBodyParameter("clsid", clsid);
        }
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("size", size + "");
        params.addBodyParameter("sorttype", sorttype + "");
        params.addBodyParameter("sortfield", sortfield + "");
        if (!TextUtils.isEmpty(searchval)) {
            params.addBodyParameter("searchval", searchval);
        }
        hp.send(HttpRequest.HttpMethod.POST, get_url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Gson gson = new Gson();
                    mGb = gson.fromJson(result, GoodListBean.class);
                    // Page 1 replaces mData and builds a fresh adapter for the current mode; any
                    // other page is appended. Example: page 3 with type 1 adds its items to mData
                    // and only notifies goodlistAdapter.
                    if (page == 1) {
                        mData = mGb.getData();
                        if (type == 0) {
                            img_no.setVisibility(View.INVISIBLE);
                            pg_good.setVisibility(View.VISIBLE);
                            list_mall.setVisibility(View.INVISIBLE);
                            adapter = new GoodlistgridviewAdapter();
                            adapter.setList(mData);
                            adapter.setYsTypeData(0);
                            pg_good.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            list_ll.setVisibility(View.GONE);
                        } else {
                            // List mode also shows the list_ll container, which grid mode hides.
                            list_ll.setVisibility(View.VISIBLE);
                            img_no.setVisibility(View.INVISIBLE);
                            pg_good.setVisibility(View.INVISIBLE);
                            list_mall.setVisibility(View.VISIBLE);
                            goodlistAdapter = new GoodlistAdapter(MallGVUI.this, mData, 0);
                            list_mall.setAdapter(goodlistAdapter);
                            goodlistAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Relies on an earlier page-1 response in this activity having set mData
                        // and the adapter for the current mode.
                        mData.addAll(mGb.getData());
                        if (type == 0) {
                            adapter.notifyDataSetChanged();
                        } else {
                            goodlistAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    // Parse and view errors are printed and logged under "Mall". The screen keeps
                    // its previous content, and page is not rolled back on this path.
                    e.printStackTrace();
                    LogHandle.error("Mall", "", e, "/MallGVUI/get_data/onSuccess");
                }
            }

            // A failed request changes nothing on screen; a failed load-more gives its page back.
            @Override
            public void onFailure(HttpException e, String s) {
                // Page 1 is never decremented, so the counter stays at least 1. Example: if page 3
                // fails, page returns to 2 and the next load-more asks for 3 again.
                if (page > 1) {
                    page--;
                }
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts on result code 12 whatever the request code was, and needs the "json" extra in
        // data. The list reloads from page 1 with the default sort, while the headers keep the
        // state set when the filter was opened.
        if (resultCode == 12) {
            String json = data.getStringExtra("json");
            searchval = json;
            page = 1;
            get_data(0, 0);
            sortfield = 0;
            sorttype = 0;
        }
    }
}
