/*
 * Shows a paged goods list from a POST endpoint, either as a grid or as a list, with pull-down
 * refresh and pull-up load-more in both views. Sort buttons, the view switch, the filter screen's
 * result and the pull handlers all change the shared fields page, type, sortfield, sorttype and
 * searchval, then call get_data. get_data's callback reads page and type to decide between two
 * cases: page 1 replaces mData and builds a new adapter for the current view, and a later page
 * appends to mData. On failure, the callback takes back a load-more page increment. Search mode,
 * passed in through intent extras, hides the filter bar and adds a keyword to every request.
 */
package com.lannevan.soft.ui.mall;

import android.content.Intent;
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
import com.lannevan.soft.ui.TabUI;
import com.lannevan.soft.utils.Util;
import com.lannevan.soft.utils.logs.LogHandle;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

@ContentView(R.layout.activity_ys_mallgvui)
public class YsMallGVUI extends BaseUI {
    /**
     * Filter bar, hidden in search mode so that a search result cannot also be filtered from this
     * screen.
     */
    @ViewInject(R.id.r_shanxuan)
    RelativeLayout r_shanxuan;
    @ViewInject(R.id.img_no)
    ImageView img_no;
    /**
     * Holds the most recently parsed reply and is overwritten on every successful response.
     */
    private GoodListBean mGb;
    /**
     * Pull frame that wraps the grid, used when type is 0.
     */
    @ViewInject(R.id.ptr_fl_grid)
    private PtrClassicFrameLayout mPtrClassicFrameLayout;
    /**
     * Pull frame that wraps the list, used when type is 1. Both frames get the same settings and
     * the same kind of handler.
     */
    @ViewInject(R.id.ptr_fl_list)
    private PtrClassicFrameLayout mPtrClassicFrameLayout_list;
    @ViewInject(R.id.iv_grid)
    private ImageView iv_grid;
    @ViewInject(R.id.iv_list)
    private ImageView iv_list;
    @ViewInject(R.id.id_good_liebiao_gv)
    private GridView pg_good;
    @ViewInject(R.id.tv_mall_detial_price)
    TextView tv_price;
    @ViewInject(R.id.tv_mall_detial_price1)
    TextView tv_price1;
    @ViewInject(R.id.tv_mall_detial_price2)
    TextView tv_price2;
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
    @ViewInject(R.id.tv_mall_detial_market)
    TextView tv_sc;
    @ViewInject(R.id.tv_mall_detial_market1)
    TextView tv_sc1;
    @ViewInject(R.id.tv_mall_detial_market2)
    TextView tv_sc2;
    //列表模式
    @ViewInject(R.id.list_ll)
    private LinearLayout list_ll;
    @ViewInject(R.id.list_mall)
    private ListView list_mall;

    /**
     * Both adapters are recreated on each page-1 reply for the current view. Load-more only
     * notifies the adapter that matches type.
     */
    private GoodlistgridviewAdapter adapter;
    private GoodlistAdapter goodlistAdapter;
    /**
     * The callback reads type when the reply arrives to choose which views and which adapter get
     * the data.
     */
    private int type = 0;//0为宫格 1为列表
    /**
     * One-based page number. Every sort, view or filter change resets it to 1, load-more
     * increments it, and onFailure decrements it.
     */
    private int page = 1;
    /**
     * Sent as the page size, so each page asks for 10 goods.
     */
    private int size = 10;
    /**
     * Set from the page-1 reply; replies for later pages are appended to it with addAll and the
     * active adapter is then notified.
     */
    List<GoodListBean.DataBean> mData;
    private Intent intent;

    /**
     * "yes" means search mode. The value is replaced by the "isSou" extra in setControlBasis.
     */
    private String Sou = "no";
    private String keywords;
    /**
     * Remembered sort order, 0 or 1, read again by the refresh and load-more handlers.
     */
    private int sorttype;
    /**
     * Remembered sort field: 0 for the count buttons, 1 for the price buttons, 2 for the market
     * buttons.
     */
    private int sortfield;
    private String searchval;//筛选页返回的筛选条件

    @Override
    protected void setControlBasis() {
        setTitle("商品列表");
        // Reads the search flag and the keyword from the intent extras "isSou" and "keyw".
        Sou = getIntent().getStringExtra("isSou");
        keywords = getIntent().getStringExtra("keyw");
        if (Sou.equals("yes")) {
            r_shanxuan.setVisibility(View.GONE);
        }
        // If no token is saved, nothing is requested and neither pull frame gets its handler or
        // settings.
        if (TextUtils.isEmpty(Util.getDataOut(this, "token"))) {
            return;
        }
        // First load is page 1 with the default sort (0, 0), the same defaults that are written
        // into the fields just below.
        get_data(0, 0);
        sortfield=0;
        sorttype=0;
        initPtrClassicFrameLayout();
        initPtrClassicFrameLayout_list();
        // Registers this activity with the application's activity list.
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    protected void prepareData() {

    }

    @Override
    protected void back() {
        finish();
    }

    /**
     * Configures the grid frame. A resistance of 1.5 makes a pull move the header less than the
     * finger, and a ratio of 1.2 means the header must be pulled past 1.2 times its height. With
     * pull-to-refresh off, the refresh starts on release rather than during the pull. The header
     * stays open while refreshing, and the two durations are close-animation times in
     * milliseconds.
     */
    private void initPtrClassicFrameLayout() {
        mPtrClassicFrameLayout.setResistance(1.5f);
        mPtrClassicFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrClassicFrameLayout.setPullToRefresh(false);
        mPtrClassicFrameLayout.setKeepHeaderWhenRefresh(true);
        mPtrClassicFrameLayout.setDurationToClose(200);
        mPtrClassicFrameLayout.setDurationToCloseHeader(1000);
        // PtrDefaultHandler2 provides both callbacks: onRefreshBegin for pulling down and
        // onLoadMoreBegin for pulling up.
        mPtrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The request starts after a 2000 ms delay. refreshComplete is called right after
                // get_data is called, so the header closes before the reply has arrived.
                mPtrClassicFrameLayout.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Resetting to page 1 makes the callback replace the data instead of
                        // appending it, using the remembered sort.
                        page = 1;
                        get_data(sortfield,sorttype);
                        mPtrClassicFrameLayout.refreshComplete();
                    }
                }, 2000);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                mPtrClassicFrameLayout.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // The page is advanced before sending, so the callback appends. If the
                        // request fails, onFailure steps page back so the same page is asked for
                        // next time.
                        page++;
                        get_data(sortfield,sorttype);
                        mPtrClassicFrameLayout.refreshComplete();
                    }
                }, 2000);
            }
        });
    }

//列表模式刷新
    private void initPtrClassicFrameLayout_list() {
        // Same settings as the grid frame, so both views pull and refresh alike.
        mPtrClassicFrameLayout_list.setResistance(1.5f);
        mPtrClassicFrameLayout_list.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrClassicFrameLayout_list.setPullToRefresh(false);
        mPtrClassicFrameLayout_list.setKeepHeaderWhenRefresh(true);
        mPtrClassicFrameLayout_list.setDurationToClose(200);
        mPtrClassicFrameLayout_list.setDurationToCloseHeader(1000);
        // Same handlers as the grid's. Both frames share page and the sort fields, so a refresh in
        // either view continues from the same state.
        mPtrClassicFrameLayout_list.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPtrClassicFrameLayout_list.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        page = 1;
                        get_data(sortfield,sorttype);
                        mPtrClassicFrameLayout_list.refreshComplete();
                    }
                }, 2000);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                mPtrClassicFrameLayout_list.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        page++;
                        get_data(sortfield,sorttype);
                        mPtrClassicFrameLayout_list.refreshComplete();
                    }
                }, 2000);
            }
        });
    }



    /**
     * Each sort field has three views, of which one is visible. For price, tapping tv_price shows
     * tv_price1 and requests (1,0), tapping tv_price1 shows tv_price2 and requests (1,1), and
     * tapping tv_price2 shows tv_price1 again and requests (1,0). Count (field 0) and market
     * (field 2) follow the same cycle. Each tap also resets the other groups to their first view.
     */
    @OnClick({R.id.tv_mall_detial_count, R.id.tv_mall_detial_count1, R.id.tv_mall_detial_saixuan, R.id.tv_mall_detial_saixuan1, R.id.btn_cart, R.id.iv_grid, R.id.iv_list, R.id.tv_mall_detial_price, R.id.tv_mall_detial_price1, R.id.tv_mall_detial_price2, R.id.tv_mall_detial_market, R.id.tv_mall_detial_market1, R.id.tv_mall_detial_market2, R.id.tv_mall_detial_count2})
    private void onclick(View view) {
        // The get_data arguments are passed directly, so the request uses the new sort even when
        // the fields are assigned after the call. The fields only matter for later refreshes.
        switch (view.getId()) {
            // Switches to the grid view (type 0) and reloads page 1 with the default sort.
            case R.id.iv_list://切换为宫格显示
                type = 0;
                page = 1;
                iv_list.setVisibility(View.GONE);
                iv_grid.setVisibility(View.VISIBLE);
                get_data(0, 0);
                sortfield=0;
                sorttype=0;
                break;
            // Switches to the list view (type 1). Because page is reset to 1, the first reply
            // builds the list adapter before any load-more needs it.
            case R.id.iv_grid://切换为列表显示
                page = 1;
                iv_list.setVisibility(View.VISIBLE);
                iv_grid.setVisibility(View.GONE);
                type = 1;
                get_data(0, 0);
                sortfield=0;
                sorttype=0;
                break;
            // First tap on price: sort field 1, order 0.
            case R.id.tv_mall_detial_price://价格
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
                sortfield=1;
                sorttype=0;
                break;
                //价格排序升降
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
                sortfield=1;
                sorttype=1;

                break;
            // Returns price to order 0 by showing tv_price1 again, so repeated taps alternate
            // between orders 0 and 1.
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
                get_data(1,0);
                sortfield=1;
                sorttype=0;
                break;

            // First tap on count: field 0, order 0, the same request as the default sort.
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
                sortfield=0;
                sorttype=0;
                break;
            // Count with order 1; tv_count2 becomes the visible count button.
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
                sortfield=0;
                sorttype=1;
                break;
            // Returns count to order 0 and shows tv_count1 again.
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
                sortfield=0;
                sorttype=0;
                break;
            // First tap on market: field 2, order 0.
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
                sortfield=2;
                sorttype=0;
                break;
            // Market with order 1; tv_sc2 becomes the visible market button.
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
                sortfield=2;
                sorttype=1;
                break;
            // Returns market to order 0 and shows tv_sc1 again.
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
                sortfield=2;
                sorttype=0;
                break;

            // Opens the filter screen again without changing any button. The "clsid" extra is
            // passed on as "cid" with request code 12.
            case R.id.tv_mall_detial_saixuan1:
                intent = new Intent(getActivity(), MallDeialScreenoUI.class);
                intent.putExtra("cid", getIntent().getStringExtra("clsid"));
                startActivityForResult(intent, 12);

                break;
            // Marks the filter button active and resets the sort buttons to their first views, but
            // leaves page and the sort fields unchanged until a filter result comes back.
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
                intent = new Intent(getActivity(), MallDeialScreenoUI.class);
                intent.putExtra("cid", getIntent().getStringExtra("clsid"));
                startActivityForResult(intent, 12);
                break;

            // Sets the application's cartType to 1, opens TabUI with "type" 4 and closes this
            // screen.
            case R.id.btn_cart://购物车按钮
                MyApplication.cartType = 1;
                // This local intent shadows the intent field inside this case.
                Intent intent = new Intent(YsMallGVUI.this, TabUI.class);
                intent.putExtra("type", 4);
                startActivity(intent);
                finish();
                break;
        }

    }
    /**
     * Posts one page of the goods list. The arguments go out as the request's sortfield/sorttype,
     * while the current page, size 10, token, when Sou is "yes", the search keyword and, when
     * set, the filter (searchval) come from fields. The response is handled asynchronously, so
     * page and type are read when the reply arrives, not when the request was sent.
     */
    private void get_data(int sortfield, int sorttype) {
        // The URL is the host string resource concatenated with the goods-list path resource.
        String url = getResources().getString(R.string.host).concat(getResources().getString(R.string.ys_goods_list));
        RequestParams params = new RequestParams();
        HttpUtils hp = new HttpUtils();
        // "ch" is always sent as "1".
        params.addBodyParameter("ch", "1");
        params.addBodyParameter("token", Util.getDataOut(this, "token"));
        if (Sou.equals("yes")) {
            params.addBodyParameter("keyword", keywords);
        }
        // page is read when the request is sent, so callers set it before calling.
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("size", size + "");
        params.addBodyParameter("sorttype", sorttype + "");
        params.addBodyParameter("sortfield", sortfield + "");
        // searchval is skipped when null or empty. Once the filter screen has set it, every later
        // request carries it.
        if (!TextUtils.isEmpty(searchval)) {
            params.addBodyParameter("searchval", searchval);
        }
        hp.send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            Gson gson = new Gson();
                            mGb = gson.fromJson(result, GoodListBean.class);
                            // A reply to page 1 replaces the list. Any other page is appended.
                            if (page == 1) {
                                mData = mGb.getData();
                                if (type == 0) {
                                    img_no.setVisibility(View.INVISIBLE);
                                    pg_good.setVisibility(View.VISIBLE);
                                    list_mall.setVisibility(View.INVISIBLE);
                                    // Grid mode creates a new adapter over mData, puts it in
                                    // type-1 data mode, and hides the list container.
                                    adapter = new GoodlistgridviewAdapter();
                                    adapter.setList(mData);
                                    adapter.setYsTypeData(1);
                                    pg_good.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                    list_ll.setVisibility(View.GONE);
                                } else {
                                    // List mode shows the list container, hides the grid and
                                    // creates a GoodlistAdapter over mData with mode 1.
                                    list_ll.setVisibility(View.VISIBLE);
                                    img_no.setVisibility(View.INVISIBLE);
                                    pg_good.setVisibility(View.INVISIBLE);
                                    list_mall.setVisibility(View.VISIBLE);
                                    goodlistAdapter = new GoodlistAdapter(YsMallGVUI.this,mData,1);
                                    list_mall.setAdapter(goodlistAdapter);
                                    goodlistAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // Appending needs mData and the adapter for the current type from
                                // an earlier page-1 reply. Every view switch resets page to 1, so
                                // the first reply after a switch builds them.
                                mData.addAll(mGb.getData());
                                if (type == 0) {
                                    adapter.notifyDataSetChanged();
                                } else {
                                    goodlistAdapter.notifyDataSetChanged();
                                }
                            }


                        } catch (Exception e) {
                            // A reply that does not parse is logged and otherwise ignored. The list
                            // keeps its previous contents, and page keeps any increment already made
                            // by load-more.
                            e.printStackTrace();
                            LogHandle.error("Mall", "", e, "/YsMallGVUI/get_data/onSuccess");
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Takes back the load-more increment so the next pull asks for the same
                        // page again. A failed page 1 leaves the shown list as it was.
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The filter screen's reply is matched by resultCode, not by the request code 12.
        super.onActivityResult(requestCode, resultCode, data);
        // The filter screen returns resultCode 12 with the chosen filter as "json"; it is applied
        // from page 1 with the default sort.
        if (resultCode == 12) {
            // The returned filter is stored in searchval, and the reload goes back to page 1 with
            // the default sort.
            searchval = data.getStringExtra("json");
            page = 1;
            get_data(0, 0);
            sortfield = 0;
            sorttype = 0;
        }
    }
}
