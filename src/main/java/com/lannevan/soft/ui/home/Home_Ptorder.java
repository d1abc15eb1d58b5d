/*
 * Lists points-exchange goods in pages of six, with pull-down refresh and pull-up load-more
 * driving the same request method. get_data(false) builds a fresh adapter from page index and
 * wires item clicks to a local points-goods page, while get_data(true) appends the next page to
 * the existing adapter. The fields index and iscomplete are shared between the response handler
 * and the pull callbacks. Load-more raises index only while iscomplete is false, and a failed
 * request rolls index back.
 */
package com.lannevan.soft.ui.home;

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
import com.lannevan.soft.adapter.Home_pt_Adapter;
import com.lannevan.soft.beans.BaseBean;
import com.lannevan.soft.beans.Home_Ptorder_Bean;
import com.lannevan.soft.network.NetUtils;
import com.lannevan.soft.ui.BaseUI;
import com.lannevan.soft.ui.NearShopWebUI;
import com.lannevan.soft.utils.Util;
import com.lannevan.soft.utils.logs.LogHandle;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * 积分兑换
 *
 */
@ContentView(R.layout.home_prorder_list)
public class Home_Ptorder extends BaseUI {

	@ViewInject(R.id.home_proder_lsit)
	private ListView  listView;

	@ViewInject(R.id.pt_list)
	private PtrClassicFrameLayout mPtrClassicFrameLayout;

	private Home_pt_Adapter  adapter;
	@ViewInject(R.id.img_no)
	private ImageView img_no;

	/**
	 * 1-based page number sent as "index"; refresh resets it to 1 and load-more raises it by one.
	 */
	private int index=1;

	private int  size=6;

	/**
	 * Set once the server's page count is below the requested index, which stops further load-more
	 * requests.
	 */
	boolean iscomplete=false;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		MyApplication.getInstance().addActivity(this);
		setTitle("积分兑换");
		initPtrClassicFrameLayout();
	}

	@Override
	protected void prepareData() {
		get_data(false);
	}

	//单列表
	@SuppressWarnings("unchecked")
	private void get_data(final boolean bol) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("ch", "1");
		params.addBodyParameter("index",index+"");
		params.addBodyParameter("size",size+"");
		String url = getResources().getString(R.string.host).concat(getString(R.string.getpagelist));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
			@Override
			public void onSuccess(BaseBean baseBeans) {
				try {
					final List<Home_Ptorder_Bean> list = JSONArray.parseArray(baseBeans.getData(), Home_Ptorder_Bean.class);
					// bol false means a first load or refresh, which replaces the adapter; an
					// empty first page shows the img_no placeholder instead of a list.
					if (!bol) {
						if (list.size() > 0) {
							adapter = new Home_pt_Adapter();
							adapter.setList(list);
							listView.setAdapter(adapter);
							listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
									Intent intent = new Intent(getActivity(), NearShopWebUI.class);
									// list is the adapter's own list, which appended pages join, so
									// a position on any page reads its own row.
									String urls = "file:///android_asset/h5/PointsGood.html?gid=" + String.valueOf(list.get(position).getId()) + "&ch=1&token=" + Util.getDataOut(getActivity(), "token");
									intent.putExtra("url", urls);
									intent.putExtra("isYsType", 0);
									startActivity(intent);
								}
							});
						} else {
							img_no.setVisibility(View.VISIBLE);
						}
					} else {
						adapter.addList(list);
						adapter.notifyDataSetChanged();
					}
					// With a page count of 3, loading index 3 leaves iscomplete false. The next
					// load-more asks for index 4, and 3 < 4 then sets it true, so later pulls send
					// nothing.
					if(baseBeans.getPage() < index){
						iscomplete=true;
					}else{
						iscomplete=false;
					}
				} catch (Exception e) {
					e.printStackTrace();
					LogHandle.error("index", "", e, "/Home_Ptorder/get_data/onSuccess");
				}
			}
			@Override
			public void onFailure(String failureMsg) {
				// Undoes the load-more increment so the next pull asks for the same page again;
				// index never drops below 1 here.
				if (index > 1) {
					index--;
				}
			}
		});
	}

	private void initPtrClassicFrameLayout() {
		mPtrClassicFrameLayout.setResistance(1.5f);
		mPtrClassicFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
		// false means refresh starts on release rather than as soon as the pull passes the
		// threshold.
		mPtrClassicFrameLayout.setPullToRefresh(false);
		mPtrClassicFrameLayout.setKeepHeaderWhenRefresh(true);
		mPtrClassicFrameLayout.setDurationToClose(200);
		mPtrClassicFrameLayout.setDurationToCloseHeader(1000);
		mPtrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Both callbacks wait 2000 ms before requesting, and refreshComplete runs right
				// after get_data returns to close the header or footer.
				mPtrClassicFrameLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						index=1;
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
						if(!iscomplete) {
							index=index+1;
							get_data(true);
						} 
						mPtrClassicFrameLayout.refreshComplete();
					}
				}, 2000);
			}
		});
	}
}
