/*
 * Shows one shop's header details and a paged grid of its goods, and lets the user follow or
 * unfollow the shop. prepareData reads the shop id from the launching intent, then starts two
 * independent POST requests: one fills the header views and one fills the grid. Both requests send
 * the same ch, token and shopid fields, so shop_id must be set before either runs. The page field
 * is shared between the grid request and the pull-to-refresh handler. A refresh resets it to 1,
 * which rebuilds the list and adapter, while load-more raises it so results are appended to mData.
 */
package com.lannevan.soft.ui.home;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.BitmapUtils;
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
import com.lannevan.soft.adapter.GoodlistgridviewAdapter;
import com.lannevan.soft.beans.GoodListBean;
import com.lannevan.soft.beans.ShopBean;
import com.lannevan.soft.ui.BaseUI;
import com.lannevan.soft.ui.NearShopWebUI;
import com.lannevan.soft.utils.Util;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * 店 铺 详 情
 */

@ContentView(R.layout.shop_activity)
public class ShopDetail extends BaseUI {

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.shop_img)
    private ImageView shop_img;
    @ViewInject(R.id.shop_name)
    private TextView shop_name;
    @ViewInject(R.id.shop_shoucang)
    private TextView shop_shoucang;
    @ViewInject(R.id.shop_bianma)
    private TextView shop_bianma;
    @ViewInject(R.id.shop_quanbu)
    private TextView shop_quanbu;
    @ViewInject(R.id.shop_shangxin)
    private TextView shop_shangxin;
    @ViewInject(R.id.shop_rexiao)
    private TextView shop_rexiao;
    @ViewInject(R.id.shop_follow)
    private CheckBox shop_follow;
    @ViewInject(R.id.shop_ptr_fl)
    private PtrClassicFrameLayout shop_ptr_fl;
    @ViewInject(R.id.shop_gv)
    private GridView shop_gv;
    @ViewInject(R.id.shop_detail)
    private LinearLayout shop_detail;
    @ViewInject(R.id.shop_search)
    private EditText shop_search;

    /**
     * Id of the shop shown, taken from the intent extra "shop_id" and sent as shopid in every
     * request and in the web page URL.
     */
    private String shop_id;
    /**
     * One-based page number sent to the goods request; 1 means the grid is replaced, anything
     * higher means the reply is appended.
     */
    private int page = 1;
    /**
     * Goods requested per page, sent as the size field.
     */
    private int size = 10;
    /**
     * Backing list shared with the adapter; later pages are appended to this same list, so it is
     * only replaced when a page 1 reply arrives.
     */
    private List<GoodListBean.DataBean> mData;
    private GoodlistgridviewAdapter mAdapter;
    /**
     * Most recently parsed goods reply.
     */
    private GoodListBean mGb;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        MyApplication.getInstance().addActivity(this);
        title.setText("店铺详情");
        // The refresh handler set up here later reads and changes page, which getShopGV also uses.
        initPtrClassicFrameLayout();
    }

    @Override
    protected void prepareData() {
        // Must run before the two requests below, since both post shop_id.
        shop_id = getIntent().getStringExtra("shop_id");
        // The two requests run independently, so either part of the screen may fill first.
        getShopDetail();
        getShopGV();
    }


    /**
     * Posts the shop id to the host plus the homedet path; a parsed reply with data fills the
     * image, name, counts and follow checkbox.
     */
    private void getShopDetail() {

        HttpUtils hp = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("ch", "1");
        params.addBodyParameter("token", Util.getDataOut(this, "token"));
        params.addBodyParameter("shopid", shop_id);
        String url = getResources().getString(R.string.host)
                .concat(getResources().getString(R.string.homedet));
        hp.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    Gson gson = new Gson();
                    // A reply that does not parse is caught here; a response without a data object
                    // is ignored and the header keeps its current values.
                    ShopBean shop = gson.fromJson(responseInfo.result.toString(), ShopBean.class);
                    if (shop.getData() == null) {
                        return;
                    }
                           /*在获取到商铺详情的数据对商铺的基本详情进行替换*/
                    BitmapUtils bmu = new BitmapUtils();
                    bmu.display(shop_img, shop.getData().getImg());
                    shop_name.setText(shop.getData().getName());
                    // Values are concatenated as received, so collectcount 12 and cmtgood 98 give
                    // "收藏: 12   好评率: 98".
                    shop_shoucang.setText("收藏: " + shop.getData().getCollectcount() + "   好评率: " + shop.getData().getCmtgood());
                    shop_bianma.setText("供应商编码: " + shop.getData().getNum());
                    shop_quanbu.setText("全部商品: " + shop.getData().getProcount());
                    shop_shangxin.setText("上新商品: " + shop.getData().getNewcount());
                    shop_rexiao.setText("热卖商品: " + shop.getData().getHotcount());
                    // Mirrors the server's follow state, so the next tap on the checkbox calls the
                    // opposite endpoint.
                    if (shop.getData().isIsfavorites()) {
                        shop_follow.setChecked(true);
                    } else {
                        shop_follow.setChecked(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A network failure leaves the header unchanged and shows nothing.
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });

    }

    /**
     * Requests one page of this shop's goods using the current page and size, posted to the host
     * plus the homepro path.
     */
    private void getShopGV() {
        HttpUtils hp = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("ch", "1");
        params.addBodyParameter("token", Util.getDataOut(this, "token"));
        params.addBodyParameter("shopid", shop_id);
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("size", size + "");
        String url = getResources().getString(R.string.host)
                .concat(getResources().getString(R.string.homepro));
        hp.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    Log.d("TGP",responseInfo.result.toString());
                    Gson gson = new Gson();
                    mGb = gson.fromJson(responseInfo.result.toString(), GoodListBean.class);
                    // Page 1 builds a fresh adapter over the returned list, so a refresh drops
                    // everything loaded before.
                    if (page == 1) {
                        mData = mGb.getData();
                        mAdapter = new GoodlistgridviewAdapter();
                        mAdapter.setList(mData);
                        mAdapter.setYsTypeData(0);
                        shop_gv.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                    } else if (mData != null && mGb.getData() != null) {
                        mData.addAll(mGb.getData());
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Undoes the increment made by load-more so the same page is requested next time;
                // page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    /**
     * The checkbox has already toggled when this runs, so checked means the user just chose to
     * follow.
     */
    @OnClick(R.id.shop_follow)
    private void chick(View view) {
        if (shop_follow.isChecked()) {
            MakeSure();
        } else {
            Cancel();
        }
    }

    /**
     * Posts to the gz path to follow the shop. Any success reply shows the toast without reading
     * the body; failures show nothing and leave the checkbox as toggled.
     */
    private void MakeSure() {
        HttpUtils hp = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("ch", "1");
        params.addBodyParameter("token", Util.getDataOut(this, "token"));
        params.addBodyParameter("shopid", shop_id);
        String url = getResources().getString(R.string.host)
                .concat(getResources().getString(R.string.gz));
        hp.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    Toast.makeText(ShopDetail.this, "关注成功", Toast.LENGTH_SHORT).show();
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });

    }

    /**
     * Posts to the qxgz path to unfollow; like MakeSure, success only shows a toast and failures
     * are silent.
     */
    private void Cancel() {
        HttpUtils hp = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("ch", "1");
        params.addBodyParameter("token", Util.getDataOut(this, "token"));
        params.addBodyParameter("shopid", shop_id);
        String url = getResources().getString(R.string.host)
                .concat(getResources().getString(R.string.qxgz));
        hp.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    Toast.makeText(ShopDetail.this, "取消成功", Toast.LENGTH_SHORT).show();
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    private void initPtrClassicFrameLayout() {
        // Pull resistance 1.5; a refresh triggers once the pull reaches 1.2 times the header
        // height. It fires on release rather than during the pull, and the header stays shown
        // while refreshing.
        shop_ptr_fl.setResistance(1.5f);
        shop_ptr_fl.setRatioOfHeaderHeightToRefresh(1.2f);
        shop_ptr_fl.setPullToRefresh(false);
        shop_ptr_fl.setKeepHeaderWhenRefresh(true);
        shop_ptr_fl.setDurationToClose(200);
        shop_ptr_fl.setDurationToCloseHeader(1000);
        shop_ptr_fl.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Waits 2000 ms, then resets to page 1 and sends the request; refreshComplete is
                // called right after sending, not when the reply arrives.
                shop_ptr_fl.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        page = 1;
                        getShopGV();

                        shop_ptr_fl.refreshComplete();

                    }
                }, 2000);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                shop_ptr_fl.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // The page is raised before the request; a failed request steps it back,
                        // one that returns nothing does not.
                        page++;
                        getShopGV();

                        shop_ptr_fl.refreshComplete();
                    }
                }, 2000);

            }
        });
    }

    /**
     * Opens the bundled ShopInfo.html in NearShopWebUI with the shop id, ch and token in the query
     * string, plus an isYsType extra of 0.
     */
    @OnClick(R.id.shop_detail)
    private void shop_detail(View view) {
        Intent intent = new Intent(this, NearShopWebUI.class);
        String url = "file:///android_asset/h5/ShopInfo.html?id=" + shop_id + "&ch=1&token=" + Util.getDataOut(this, "token");
        intent.putExtra("url", url);
        intent.putExtra("isYsType", 0);
        startActivity(intent);
    }
}
