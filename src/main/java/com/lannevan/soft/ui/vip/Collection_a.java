/*
 * Lists the user's followed goods in a paged ListView inside a pull-to-refresh frame, and lets the
 * user open a goods detail page or delete a follow. onActivityCreated injects the views, loads
 * page 1, and then sets up the frame. get_goodsdata posts token, channel, page and size through
 * NetUtils. When bol is false it builds a new adapter and item listeners; when bol is true it
 * appends to the existing adapter, so a load-more has to follow a first load. The field page, the
 * flag iscomplete and the adapter are shared by the refresh and load-more handlers and the
 * response callback. A long press asks for confirmation, then calls get_delete_goods and removes
 * the row locally.
 */
package com.lannevan.soft.ui.vip;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.lannevan.soft.adapter.Collection_a_Adapter;
import com.lannevan.soft.beans.BaseBean;
import com.lannevan.soft.beans.CollectGoodsBean;
import com.lannevan.soft.network.NetUtils;
import com.lannevan.soft.ui.NearShopWebUI;
import com.lannevan.soft.utils.CustomDialog;
import com.lannevan.soft.utils.Util;
import com.lannevan.soft.utils.logs.LogHandle;
import com.lannevan.soft.view.MyProcessDialog;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: Collection_a
 * @Description: 我的关注的商品
 */
public class Collection_a extends Fragment {

    // 我的关注的商品
    private int size = 10;
    /**
     * Holds only the latest page returned by the server; each response replaces it, and the
     * adapter holds the accumulated rows.
     */
    private List<CollectGoodsBean> list;
    /**
     * Created only on a non-append load; load-more appends to this instance.
     */
    private Collection_a_Adapter a_Adapter;
    /**
     * Set true when the server reports a page below the one requested; load-more then skips the
     * request. It is updated only on a successful response.
     */
    boolean iscomplete = false;
    @ViewInject(R.id.ptr_list)
    PtrFrameLayout mPtrClassicFrameLayout;

    MyProcessDialog dialog;
    @ViewInject(R.id.collection_list)
    ListView listView;
    @ViewInject(R.id.img_on)
    ImageView no_img;
    /**
     * One-based page index sent as pageindex; refresh resets it to 1 and load-more raises it by
     * one.
     */
    private int page = 1;

    private Handler mHandler;
    View rootView;

    /**
     * Only inflates the layout; field injection waits for onActivityCreated, where getView returns
     * this view.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.collection_list, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        rootView = getView();
        // Fills the @ViewInject fields from the root view; this must happen before get_goodsdata
        // and initPtrClassicFrameLayout touch them.
        ViewUtils.inject(this, rootView);

        dialog = new MyProcessDialog(getActivity());
        get_goodsdata(false);
        initPtrClassicFrameLayout();//刷新

    }

    /*
     * 我的关注的商品 bol false 刷新 or true 加载更多
     */
    private void get_goodsdata(final boolean bol) {
        // Every path that shows the dialog has to dismiss it, including an exception in onSuccess.
        dialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Util.getDataOut(getActivity(), "token"));
        params.addBodyParameter("ch", "1");
        // Numbers go as strings, for example page 2 and size 10 become "2" and "10".
        params.addBodyParameter("pageindex", ""+page);
        params.addBodyParameter("pagesize", ""+size);

        String url = getResources().getString(R.string.host).concat("/api/app/collect/getcollectspu");
        NetUtils.getNetUtils().send(url,params,new NetUtils.NetBack() {
            @Override
            public void onSuccess(BaseBean bean) {

                try{
                    // bean.getData is JSON array text, parsed with fastjson into CollectGoodsBean
                    // objects.
                    list= JSONArray.parseArray(bean.getData(),CollectGoodsBean.class);//解析为数组

                    if (!bol){
                        // A non-append load swaps in a fresh adapter holding only this page and
                        // registers the item listeners again, so earlier rows are dropped.
                        a_Adapter= new Collection_a_Adapter();
                        a_Adapter.setList(list);
                        listView.setAdapter(a_Adapter);
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(getActivity(), NearShopWebUI.class);
                                // Opens a bundled asset page with sid set to the spuid; for
                                // example spuid 42 gives ProductDetails.html?sid=42&ch=1&token=
                                // followed by the stored token.
                                String url = "file:///android_asset/h5/ProductDetails.html?sid="+String.valueOf(((CollectGoodsBean) a_Adapter.getItem(position)).getSpuid())
                                        +
                                        "&ch=1&token="
                                        + Util.getDataOut(getActivity(), "token");
                                intent.putExtra("url", url);
                                intent.putExtra("isYsType", 0);// 是否为验收使用
                                startActivity(intent);
                            }
                        });
                        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                            @Override
                            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                                           final int position, long id) {
                                // position is captured as final so the confirm handler acts on the
                                // row that was long-pressed.
                                CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
                                builder.setMessage("确定删除收藏商品吗？");
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The server delete is sent before the local removal.
                                        int id = ((CollectGoodsBean) a_Adapter.getItem(position)).getSpuid();
                                        get_delete_goods(id);//删除收藏
                                        // Removes the entry at the long-pressed position from the
                                        // list the adapter returns; notifyDataSetChanged then
                                        // redraws the list.
                                        a_Adapter.getList().remove(position);
                                        dialog.dismiss();
                                        a_Adapter.notifyDataSetChanged();
                                    }
                                });
                                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();

                                    }
                                });
                                builder.create().show();
                                // Returning true consumes the long press, so the item click does
                                // not also fire.
                                return true;
                            }
                        });

                    }else{
                        // Appends the new page to the rows already shown.
                        a_Adapter.addList(list);
                        a_Adapter.notifyDataSetChanged();
                    }

                    // For example, a request for page 3 answered with page 2 sets iscomplete,
                    // which stops further load-more requests; an equal or higher page keeps
                    // load-more enabled.
                    if (bean.getPage()<page) {
                        iscomplete = true;
                    }else{
                        iscomplete = false;
                    }
                    dialog.dismiss();
                }catch(Exception e){
                    e.printStackTrace();
                    LogHandle.error("Vipui","",e,"/Collection_a/get_goodsdata/onSuccess");
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(String msg) {
                Log.d("0-0-0", msg);
                if (bol) {
                    page = page - 1;
                }
                dialog.dismiss();
            }
        });


    }

    /**
     * 刷新，加载处理数据
     */
    private void initPtrClassicFrameLayout() {
        // Resistance 1.5 and a header ratio of 1.2 set how far the user must pull; with
        // pull-to-refresh off, the refresh starts on release instead of during the pull.
        mPtrClassicFrameLayout.setResistance(1.5f);
        mPtrClassicFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrClassicFrameLayout.setPullToRefresh(false);
        // 保持头部刷新
        mPtrClassicFrameLayout.setKeepHeaderWhenRefresh(true);
        // The frame closes in 200 ms and the header in 1000 ms.
        mPtrClassicFrameLayout.setDurationToClose(200);
        mPtrClassicFrameLayout.setDurationToCloseHeader(1000);
        mPtrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The reload starts 2000 ms after the pull; refreshComplete runs right after the
                // request is sent, not when the reply arrives.
                mPtrClassicFrameLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The user may have left the screen during the delay.
                        if (!isAdded()) return;
                        page = 1;
                        get_goodsdata(false);
                        // The header closes while the request may still be running; the progress
                        // dialog covers the rest of the wait.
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
                        // Once iscomplete is set, no request is sent and only the header closes.
                        if (!iscomplete) {
                            // page is bumped before the request and is rolled back in onFailure if
                            // the request fails.
                            page=page+1;
                            get_goodsdata(true);
                        }
                        mPtrClassicFrameLayout.refreshComplete();
                    }
                }, 2000);
            }
        });

    }


    /*
    * 删除收藏商品
    */
    private void get_delete_goods(int id) {

        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Util.getDataOut(getActivity(), "token"));
        // The id is sent as a decimal string.
        params.addBodyParameter("spuid", "" + id);
        params.addBodyParameter("ch", "1");

        String url = getResources().getString(R.string.host).concat("/api/app/collect/delCollectSpu");
        // Uses the shared MyApplication.hp client rather than NetUtils, so the reply arrives as a
        // raw string and is parsed with org.json.
        MyApplication.hp.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                try {
                    String result = responseInfo.result.toString();
                    System.out.println("----de------" + result);
                    JSONObject ob = new JSONObject(result);
                    // getString turns a numeric code into text, so a code of 0 compares equal to
                    // "0".
                    String code = ob.getString("code");
                    // Only success shows a toast; other codes show nothing, and the row has
                    // already been removed locally.
                    if (code.equals("0")) {
                        Toast.makeText(getActivity(), "删除商品成功", Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogHandle.error("Vipui","",e,"/Collection_a/get_delete_goods/onSuccess");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });

    }
}
