/*
 * Lists points orders filtered by a status code from the Intent ("0" for all, "1" to "3" by
 * stage), ten per page, and opens PtorderInfoDetails for a tapped row. Every load goes through
 * get_data: a replace call builds a new adapter from page 1, and an append call adds the next page
 * to the existing adapter. currentPage and iscomplete are shared between the pull handlers and the
 * network callback: load-more advances currentPage only while iscomplete is false, and a failed
 * append steps it back. Pull-down refresh and the "refreshqr" EventBus event both reset the list
 * to page 1.
 */
package com.lannevan.soft.ui.vip;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.adapter.Ptorder_Lv_Adapter;
import com.lannevan.soft.beans.BaseBean;
import com.lannevan.soft.beans.PtorderBean;
import com.lannevan.soft.network.NetUtils;
import com.lannevan.soft.ui.BaseUI;
import com.lannevan.soft.utils.Util;
import com.lannevan.soft.utils.logs.LogHandle;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 积分订单
 * 各种类型订单(全部   待发货   待收货   已确认收货)
 */
@ContentView(R.layout.ptorder_list)
public class PtorderListUI extends BaseUI {
    @ViewInject(R.id.ptorder_lsit)
    ListView listView;
    @ViewInject(R.id.ptr_fl)
    private PtrClassicFrameLayout mPtrClassicFrameLayout;//下拉刷新上拉加载
    @ViewInject(R.id.img_no)
    ImageView img_no;
    private List<PtorderBean> list;
    private Ptorder_Lv_Adapter adapter;
    String status;
    /**
     * Page requested by the latest load-more. Refresh resets it to 1 before reloading, and a
     * failed append decrements it so the same page is requested again next time.
     */
    private int currentPage = 1;//默认从第一页开始
    private int pagesize = 10;//一次默认10个
    /**
     * Set once a response reports a page value below the page just requested. While it is true,
     * load-more sends no request.
     */
    boolean iscomplete = false;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        MyApplication.getInstance().addActivity(this);
        // Registering here lets refreshqr receive posts. onDestroy unregisters, so the two calls
        // must stay paired.
        EventBus.getDefault().register(this);
        status = getIntent().getStringExtra("status");
        // status must be non-null. Only "0" to "3" set a title and start a load here; any other
        // value leaves the title unset, although prepareData still requests that status.
        if (status.equals("0")) {
            setTitle("全部订单");
            get_data(1, "0", false);
        } else if (status.equals("1")) {
            setTitle("待发货");
            get_data(1, "1", false);
        } else if (status.equals("2")) {
            setTitle("待收货");
            get_data(1, "2", false);
        } else if (status.equals("3")) {
            setTitle("已确认收货");
            get_data(1, "3", false);
        }
        initPtrClassicFrameLayout();



    }

    @Override
    protected void prepareData() {
        get_data(1, status, false);

    }

    /**
     * Handles posts tagged "refreshqr". The int payload is ignored, and the list reloads from page
     * 1 with a new adapter, discarding any pages appended so far.
     */
    @Subscriber(tag="refreshqr")
    public  void  refreshqr(int t){
        currentPage = 1;
        get_data(1, status, false);
    }

    //获取积分订单列表
    private void get_data(int currentPage, String ststus, final boolean bol) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Util.getDataOut(this, "token"));
        params.addBodyParameter("status", ststus);
        params.addBodyParameter("ch", "1");
        params.addBodyParameter("pageindex", currentPage + "");
        params.addBodyParameter("pagesize", pagesize + "");
        String url = getResources().getString(R.string.host).concat(getString(R.string.getptorderlist));
        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                try {
                    // The field list is replaced by every response, including appended pages; the
                    // click listener reads the rows the list shows from its adapter.
                    list = JSONArray.parseArray(baseBean.getData(), PtorderBean.class);
                    // A new adapter is created even for an empty reply, so a later append has an
                    // adapter to add to. With zero rows the list is hidden and img_no is shown
                    // instead, and the ListView keeps whichever adapter it had before.
                    if (!bol) {
                        adapter = new Ptorder_Lv_Adapter();
                        if (list.size() == 0) {//界面优化
                            img_no.setVisibility(View.VISIBLE);
                            mPtrClassicFrameLayout.setVisibility(View.INVISIBLE);
                        } else {
                            img_no.setVisibility(View.GONE);
                            mPtrClassicFrameLayout.setVisibility(View.VISIBLE);
                            adapter.setList(list);
                            listView.setAdapter(adapter);
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    List<PtorderBean> list = ((Ptorder_Lv_Adapter) parent.getAdapter()).getList();
                                    Intent intent=new Intent(PtorderListUI.this,PtorderInfoDetails.class);

                                    // Numbers are joined with "" so that each extra is a String,
                                    // because the detail screen reads every extra with
                                    // getStringExtra, which returns null for non-String values.
                                    // The keys, including "addrss", must match the ones the detail
                                    // screen reads.
                                    intent.putExtra("ptorderid",list.get(position).getId()+"");
                                    intent.putExtra("code",list.get(position).getOrdernum());
                                    intent.putExtra("name",list.get(position).getReceivename());
                                    intent.putExtra("phone",list.get(position).getReceivetel());
                                    intent.putExtra("addrss",list.get(position).getProvincename()+list.get(position).getCityname()+list.get(position).getAreaname()+list.get(position).getAddress());
                                    intent.putExtra("pname",list.get(position).getProductname());
                                    intent.putExtra("pnum",list.get(position).getProductcount()+"");
                                    intent.putExtra("points",list.get(position).getPoints()+"");
                                    intent.putExtra("time",list.get(position).getCreatetime());
                                    intent.putExtra("say",list.get(position).getRemark());
                                    intent.putExtra("img",list.get(position).getProductimg());
                                    intent.putExtra("status",list.get(position).getStatus()+"");
                                    startActivity(intent);
                                }
                            });
                        }

                    } else {
                        // Append path: the adapter from the last replace load keeps the earlier
                        // pages and receives only this page's rows.
                        adapter.addList(list);
                        adapter.notifyDataSetChanged();
                    }
                    // Example: a load-more requests page 3 and the response's page value is 2, so
                    // iscomplete becomes true and later pulls from the bottom send nothing. Any
                    // response whose page value is at least the requested page clears the flag
                    // again.
                    if (baseBean.getPage() < currentPage) {
                        iscomplete = true;
                    } else {
                        iscomplete = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogHandle.error("Ptorder", "", e, "PtorderListUI/get_data/onSuccess");
                }
            }

            @Override
            public void onFailure(String msg) {
                // Only an append rolls back. Load-more had already moved the field from, say, 2 to
                // 3, so decrementing returns it to 2 and the next pull asks for page 3 again.
                if (bol) {
                    PtorderListUI.this.currentPage--;
                }
            }
        });
    }

    //初始化下拉刷新控件并加载数据
    private void initPtrClassicFrameLayout() {
        mPtrClassicFrameLayout.setResistance(1.5f); // 阻尼系数
        // Refresh fires when the header is pulled to 1.2 times its height.
        mPtrClassicFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f); // 高度比例
        mPtrClassicFrameLayout.setPullToRefresh(false);//如果为true, 则不用松手
        mPtrClassicFrameLayout.setKeepHeaderWhenRefresh(true);// 刷新过程中，保留Header显示.
        // Both durations are in milliseconds.
        mPtrClassicFrameLayout.setDurationToClose(200);
        mPtrClassicFrameLayout.setDurationToCloseHeader(1000);
        mPtrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // After a fixed 2000 ms delay the reload is sent and the header closes at once,
                // without waiting for the reply.
                mPtrClassicFrameLayout.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        currentPage = 1;
                        get_data(1, status, false);
                        mPtrClassicFrameLayout.refreshComplete();
                    }
                }, 2000);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                mPtrClassicFrameLayout.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // When iscomplete is set no page is requested, but refreshComplete still
                        // runs so the footer closes.
                        if (!iscomplete) {
                            currentPage++;
                            get_data(currentPage, status, true);
                        }
                        mPtrClassicFrameLayout.refreshComplete();
                    }
                }, 2000);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops refreshqr posts from reaching this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
