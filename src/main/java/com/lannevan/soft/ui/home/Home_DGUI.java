/*
 * Lists records fetched page by page from the server, with pull-to-refresh and load-more.
 * get_dgdata posts ch, page and size. A page 1 response replaces the list and adapter while later
 * pages are appended, and a failed load-more steps page back. A progress dialog is shown for each
 * request until the screen is first paused; after that, mFlag keeps it hidden.
 */
package com.lannevan.soft.ui.home;

import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.adapter.Home_DG_Adapter;
import com.lannevan.soft.beans.BaseBean;
import com.lannevan.soft.beans.Home_DG_Bean;
import com.lannevan.soft.network.NetUtils;
import com.lannevan.soft.ui.BaseUI;
import com.lannevan.soft.utils.logs.LogHandle;
import com.lannevan.soft.view.MyProcessDialog;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

@ContentView(R.layout.home_top_view)
public class Home_DGUI extends BaseUI {
	@ViewInject(R.id.list_top)
	private ListView listView;
	@ViewInject(R.id.dgdr_list)
	private PtrClassicFrameLayout mPtrClassicFrameLayout;
	private Home_DG_Adapter adapter;
	List<Home_DG_Bean>mlist;
	MyProcessDialog dialog;
	private int page = 1;
	private int size = 10;
    /**
     * Starts true and is cleared only in onPause, never set back, so the dialog stops appearing
     * after the first pause.
     */
    private boolean mFlag = true;
	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		MyApplication.getInstance().addActivity(this);
		setTitle("订购达人");
        dialog=new MyProcessDialog(this);
		initPtrClassicFrameLayout();
	}

	@Override
	protected void prepareData() {
		get_dgdata();
   }
	private void get_dgdata(){
        if (mFlag) {
            dialog.show();
        }
		RequestParams p=new RequestParams();
		p.addBodyParameter("ch","1");
		p.addBodyParameter("page", "" + page);
		p.addBodyParameter("size", "" + size);
		String url=getResources().getString(R.string.host).concat(getString(R.string.getorderdesclist));
		NetUtils.getNetUtils().send(url,p, new  NetUtils.NetBack() {
			@Override
			public void onSuccess(BaseBean baseBean) {
				try {
					List<Home_DG_Bean> list = JSONArray.parseArray(baseBean.getData(), Home_DG_Bean.class);
					// On page 1 a new adapter is built, so a refresh discards earlier pages. Later
					// pages need mlist and adapter from a successful page 1, or the append throws
					// and is caught below.
					if (page == 1) {
						mlist = list;
						adapter = new Home_DG_Adapter();
						adapter.setList(mlist);
						listView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					} else {
						mlist.addAll(list);
						adapter.notifyDataSetChanged();
					}
                    // The dialog is dismissed on both the success path and the caught-exception
                    // path, so it does not stay up after a reply.
                    dialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					LogHandle.error("index", "", e, "/Home_DGUI/get_dgdata/onSuccess");
                    dialog.dismiss();
				}
			}

			@Override
			public void onFailure(String msg) {
                dialog.dismiss();
				// Undoes the page++ from load-more; page 1 stays at 1.
				if (page > 1) {
					page--;
				}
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
		mPtrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler2() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				mPtrClassicFrameLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						page = 1;
						// After page is reset, prepareData goes straight to get_dgdata, so the
						// first page is fetched again.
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
						// page is advanced before fetching, and each load-more first waits two
						// seconds.
						page++;
						get_dgdata();
						mPtrClassicFrameLayout.refreshComplete();
					}
				}, 2000);
			}
		});
	}
    @Override
    protected void onPause() {
        super.onPause();
        mFlag = false;
        // Dismissing here keeps the dialog from showing while the screen is not in front.
        dialog.dismiss();
    }
}
