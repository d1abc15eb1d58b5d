/*
 * Fragment that loads a page of claimable coupons from the server for the type passed in its
 * arguments, shows them in a list and claims one when its row is tapped. get_data posts type,
 * token, page and size. A response for page 1 replaces the list and builds a fresh adapter chosen
 * by type, while later pages are appended. Pull-to-refresh resets page to 1 and load-more
 * increments it, each after a two-second delay, and a failed load-more rolls page back.
 */
package com.lannevan.soft.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lannevan.soft.R;
import com.lannevan.soft.adapter.LQCoupon_Adapter;
import com.lannevan.soft.adapter.LQCoupon_Adapter_b;
import com.lannevan.soft.beans.BaseBean;
import com.lannevan.soft.beans.CouponlqBean;
import com.lannevan.soft.network.NetUtils;
import com.lannevan.soft.utils.Util;
import com.lannevan.soft.utils.logs.LogHandle;
import com.lannevan.soft.view.MyProcessDialog;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class Get_Coupon_list extends Fragment{
	@ViewInject(R.id.ptr_fl)
	private PtrClassicFrameLayout mPtrClassicFrameLayout;
	String type;
	@ViewInject(R.id.coupon_list)ListView listView;
	private LQCoupon_Adapter mLqCoupon_adapter;
	private LQCoupon_Adapter_b mLQCoupon_adapter_b;
	/**
	 * page is 1-based and is the page that get_data requests next; size is the number of rows per
	 * page.
	 */
	private int page = 1,size=10;
	private List<CouponlqBean> mList;
	View v;
	private MyProcessDialog dialog;
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.coupon_view, container, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		v = getView();
		// Views are injected here, so listView and mPtrClassicFrameLayout are null until this
		// call.
		ViewUtils.inject(this,v);
		dialog = new MyProcessDialog(getActivity());
		get_data();
		initPtrClassicFrameLayout();
	}

	private void get_data() {
		RequestParams params=new RequestParams();
		try {
			Bundle bundle = this.getArguments();
			// type is read again in onSuccess to pick the adapter. If the arguments are missing,
			// the exception is logged and the request is sent without type or token.
			type = bundle.getString("type");
			params.addBodyParameter("type",type);
			params.addBodyParameter("token", Util.getDataOut(v.getContext(), "token"));
		} catch (Exception e) {
			e.printStackTrace();
			LogHandle.error("Log", "", e, "/Get_Coupon_list/get_data/");
		}
		params.addBodyParameter("ch","1");
		params.addBodyParameter("page", "" + page);
		params.addBodyParameter("size", "" + size);
		String url=getResources().getString(R.string.host).concat(getString(R.string.getyouhuijuan));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
			@Override
			public void onSuccess(BaseBean baseBean) {
				try {
					List<CouponlqBean>list= JSONArray.parseArray(baseBean.getData(), CouponlqBean.class);
					// On page 1 the adapter is rebuilt, so a refresh drops rows from earlier
					// pages. Types "1" and "2" use different adapter classes, and any other type
					// leaves the list without an adapter.
					if (page == 1) {
						mList = list;
						if(type.equals("1")){
							mLqCoupon_adapter = new LQCoupon_Adapter();
							mLqCoupon_adapter.setList(mList);
							listView.setAdapter(mLqCoupon_adapter);
							mLqCoupon_adapter.notifyDataSetChanged();
						}else if(type.equals("2")) {
							mLQCoupon_adapter_b = new LQCoupon_Adapter_b();
							mLQCoupon_adapter_b.setList(mList);
							listView.setAdapter(mLQCoupon_adapter_b);
							mLQCoupon_adapter_b.notifyDataSetChanged();
						}
					} else {
						// Appending needs mList and the adapter from a successful page 1;
						// otherwise this throws, and the exception is caught below.
						mList.addAll(list);
						if(type.equals("1")) {
							mLqCoupon_adapter.notifyDataSetChanged();
						}else if(type.equals("2")){
							mLQCoupon_adapter_b.notifyDataSetChanged();
						}
					}
					// The listener reads mList at tap time, so position maps to a coupon id in the
					// latest merged list.
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							int ids=mList.get(position).getId();
							takeCoupon(ids);
						}
					});
				}catch(Exception e){
					e.printStackTrace();
					LogHandle.error("index", "", e, "/GetYouhuiUI/prepareData/setOnClickListener");
				}
			}
			@Override
			public void onFailure(String msg) {
				// Undoes the page++ from load-more so the same page is requested next time; page 1
				// is never lowered.
				if (page > 1) {
					page--;
				}
				Log.d("get_data","mgs"+msg.toString());
			}
		});
	}
	/**
	 * Claims one coupon by id using the stored token. Code "0" shows the server's message, "-105"
	 * shows an already-claimed notice, and any other code shows nothing.
	 */
	private void takeCoupon(int id){
		String url=getResources().getString(R.string.host).concat(getString(R.string.getYHJ));
		String token=Util.getDataOut(v.getContext(),"token");
		RequestParams params=new RequestParams();
		params.addBodyParameter("token",token);
		params.addBodyParameter("couponid",""+id);
		params.addBodyParameter("ch","1");
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
			@Override
			public void onSuccess(BaseBean baseBean) {
				try{
					if(baseBean.getCode().equals("0")){
						Toast.makeText(getActivity(),baseBean.getDesc(),Toast.LENGTH_SHORT).show();
					}else if(baseBean.getCode().equals("-105")){
						Toast.makeText(getActivity(),"已经领取了",Toast.LENGTH_SHORT).show();
					}
				}catch(Exception e){
					e.printStackTrace();
					LogHandle.error("index", "", e, "/GetYouhuiUI/takeCoupon/setOnClickListener");
				}
			}
			@Override
			public void onFailure(String msg) {
				Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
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
			public void onLoadMoreBegin(PtrFrameLayout frame) {
				mPtrClassicFrameLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						// The user may have left the screen during the delay.
						if (!isAdded()) return;
						// page is advanced before the request, and onFailure steps it back.
						page++;
						get_data();
						mPtrClassicFrameLayout.refreshComplete();
					}
				}, 2000);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				mPtrClassicFrameLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (!isAdded()) return;
						// Resetting to 1 makes onSuccess replace the list and adapter rather than
						// append.
						page = 1;
						get_data();
						mPtrClassicFrameLayout.refreshComplete();
					}
				}, 2000);
			}
		});
	}
}
