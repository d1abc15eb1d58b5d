/*
 * Shows the user's favourite shops as a paged list loaded from the server, with pull-down to
 * reload and pull-up to load more. get_data fetches the page held in page: a call with false
 * builds a new adapter and click handlers, and a call with true appends to the existing adapter.
 * The shared fields page and iscomplete carry paging state between the pull handlers and the
 * request callbacks. A long press asks for confirmation, sends the delete request through
 * get_delete_shop and removes the row locally.
 */
package com.lannevan.soft.ui.vip;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.adapter.Collection_b_Adapter;
import com.lannevan.soft.beans.BaseBean;
import com.lannevan.soft.beans.Collection_shop;
import com.lannevan.soft.network.NetUtils;
import com.lannevan.soft.ui.home.ShopDetail;
import com.lannevan.soft.utils.CustomDialog;
import com.lannevan.soft.utils.Util;
import com.lannevan.soft.utils.logs.LogHandle;
import com.lannevan.soft.view.MyProcessDialog;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Collection_b extends Fragment {
    @ViewInject(R.id.collection_list)
    ListView listView;
    @ViewInject(R.id.ptr_list)
    PtrFrameLayout mPtrClassicFrameLayout;

    private View v;
    private MyProcessDialog dialog;
    private List<Collection_shop> list;

    private Collection_b_Adapter b_Adapter;
    /**
     * One-based page index sent as pageindex. Refresh sets it back to 1, and load-more raises it
     * before the request; onFailure lowers it again so the same page can be retried.
     */
    private int page = 1;
    /**
     * Rows per page, sent as pagesize.
     */
    private int size = 10;
    @ViewInject(R.id.img_on)
    ImageView no_img;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.collection_list, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        v = getView();

        // Must run before get_data and initPtrClassicFrameLayout, since both use the annotated
        // views injected here from the inflated layout.
        ViewUtils.inject(this, v);
        dialog = new MyProcessDialog(getActivity());
        get_data(false);
        initPtrClassicFrameLayout();
    }

    /**
     * Set after each successful response. While it is true, load-more sends no request and only
     * closes the footer.
     */
    boolean iscomplete = false;

    /**
     * bol false replaces the list and sets up the listeners; bol true appends and relies on
     * b_Adapter from an earlier successful false call.
     */
    private void get_data(final boolean bol) {
        dialog.show();
        RequestParams params = new RequestParams();
        //参数
        params.addBodyParameter("token", Util.getDataOut(getActivity(), "token"));
        params.addBodyParameter("ch", "1");
        params.addBodyParameter("pageindex", String.valueOf(page));
        params.addBodyParameter("pagesize", "" + size);
        String url = getResources().getString(R.string.host).concat("/api/app/collect/getCollerShop");

        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                Log.d("tgp", baseBean.getData().toString());
                try {
                    // Holds only the page just parsed, not the whole list shown.
                    list = JSONArray.<Collection_shop>parseArray(baseBean.getData(), Collection_shop.class);
                    if (!bol) {
                        b_Adapter = new Collection_b_Adapter();
                        b_Adapter.setList(list);
                        listView.setAdapter(b_Adapter);
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> av, View v, int arg2, long l) {
                                Intent it = new Intent(getActivity(), ShopDetail.class);
                                // The row is read from the adapter, so after appends or deletions
                                // it still matches the tapped position.
                                it.putExtra("shop_id", String.valueOf(((Collection_shop) b_Adapter.getItem(arg2)).getShopid()));
                                startActivity(it);
                            }
                        });
                        // 长按删除
                        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                            @Override
                            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                                CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
                                builder.setMessage("确定删除收藏商品吗？");
                                builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The shop id is read before the row is removed, so the
                                        // request names the pressed shop and not the next one.
                                        int id = ((Collection_shop) b_Adapter.getItem(position)).getShopid();
                                        get_delete_shop(id);
                                        // The row is removed at once, without waiting for the
                                        // server's reply to the delete request.
                                        b_Adapter.getList().remove(position);
                                        dialog.dismiss();
                                        b_Adapter.notifyDataSetChanged();

                                    }
                                });

                                builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();

                                    }
                                });

                                builder.create().show();
                                return true;
                            }
                        });
                    } else {

                        b_Adapter.addList(list);
                        b_Adapter.notifyDataSetChanged();
                    }
                    // Example: with page 3 requested and getPage() returning 2, 2 < 3 sets
                    // iscomplete and later pull-ups stop; with getPage() 3 or more, loading
                    // continues.
                    if (baseBean.getPage() < page) {
                        iscomplete = true;
                    } else {
                        iscomplete = false;
                    }
                    // Only reached when parsing succeeds; an exception in this block dismisses
                    // the progress dialog in the catch below.
                    dialog.dismiss();
                } catch (Exception e) {
                    dialog.dismiss();
                    e.printStackTrace();
                    LogHandle.error("Vipui", "", e, "/Collection_b/get_data/onSuccess");
                }
            }

            @Override
            public void onFailure(String msg) {
                Log.d("0-0-", msg);
                // Only an append changes page before its call; a refresh has already set page to
                // 1, so there is nothing to undo.
                if (bol) {
                    page -= 1;
                }
                dialog.dismiss();
            }
        });

    }

    private void initPtrClassicFrameLayout() {
        mPtrClassicFrameLayout.setResistance(1.5f);
        mPtrClassicFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        // With pull-to-refresh off, the refresh starts when the finger is released past the
        // threshold rather than while pulling.
        mPtrClassicFrameLayout.setPullToRefresh(false);
        mPtrClassicFrameLayout.setKeepHeaderWhenRefresh(true);
        mPtrClassicFrameLayout.setDurationToClose(200);
        mPtrClassicFrameLayout.setDurationToCloseHeader(1000);

        mPtrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The reload starts after 2000 ms. refreshComplete follows right after the request
                // is sent, so the header closes while the progress dialog covers the load.
                mPtrClassicFrameLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The user may have left the screen during the delay.
                        if (!isAdded()) return;
                        // 刷新时从第一页重新加载
                        page = 1;
                        // Passing false rebuilds the adapter, which drops every row loaded by
                        // earlier appends.
                        get_data(false);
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
                        // When the last page has been reached, no request is sent, but
                        // refreshComplete still runs so the footer closes.
                        if (!iscomplete) {
                            page += 1;
                            get_data(true);
                        }
                        mPtrClassicFrameLayout.refreshComplete();
                    }
                }, 2000);
            }
        });

    }


    /**
     * Posts the shop id to the delete endpoint. A toast appears only for code "0", and an HTTP
     * failure is ignored because the row is already gone.
     */
    private void get_delete_shop(int id) {

        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Util.getDataOut(getActivity(), "token"));
        params.addBodyParameter("shopid", id + "");
        params.addBodyParameter("ch", "1");
        String url = getResources().getString(R.string.host).concat("/api/app/collect/delCollectShop");
        // Uses the shared MyApplication.hp client rather than NetUtils, so the raw JSON reply is
        // parsed here.
        MyApplication.hp.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result.toString();

                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getString("code").equals("0")) {
                        Toast.makeText(getActivity(), "删除店铺成功", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogHandle.error("Vipui", "", e, "/Collection_b/get_delete_shop/onSuccess");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });

    }
}
