/*
 * Shows a paged list of coupons fetched from the server and claims the one the user taps.
 * prepareData requests page 1, sets up the adapter and registers the screen as the list's load
 * listener, so later pages arrive through onLoad and the same getCouponList request. Each
 * successful page is merged into the shared list field. The adapter displays that list, and the
 * tap handler reads it to find the coupon id sent to the claim request.
 */
package com.lannevan.soft.ui.home.coupon;

import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONArray;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.mutils.xlist.XListView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.adapter.CouponListAdapter;
import com.lannevan.soft.beans.BaseBean;
import com.lannevan.soft.beans.LqCouponBean;
import com.lannevan.soft.network.NetUtils;
import com.lannevan.soft.ui.BaseUI;
import com.lannevan.soft.utils.Util;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.getyouhuiui)
public class  HomeCouponUI  extends BaseUI implements XListView.IXListViewListener{
	@ViewInject(R.id.coupon_list)
	private XListView coupon_mgl;//红店优惠券数据列表
	private CouponListAdapter cAdapter;
	/**
	 * Items loaded so far, in page order; null until the first successful page, and replaced
	 * whenever page 1 or lower is loaded again.
	 */
	private List<LqCouponBean> list;

	@Override
	protected void back() {
		this.finish();
	}
	
	@Override
	protected void setControlBasis() {
		MyApplication.getInstance().addActivity(this);
		setTitle("优惠券领取");
	}
	
	@Override
	protected void prepareData() {
		getCouponList(1);
		cAdapter=new CouponListAdapter();
		coupon_mgl.setXListViewListener(this);
		coupon_mgl.setAdapter(cAdapter);
		coupon_mgl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped row's position indexes the loaded list, and that item's id is what
				// the claim request sends.
				takeCoupon(list.get(position).getId());
			}
		});
	}
	
	/**
	 * 获取红店优惠券列表
	 */
	private void getCouponList(final int page){
		Utils.getUtils().showProgressDialog(this, "");
		RequestParams params=new RequestParams();
		params.addBodyParameter("ch", String.valueOf(1));
		params.addBodyParameter("token", Util.getDataOut(this, "token"));
		params.addBodyParameter("page", String.valueOf(page));
		// Pages hold 10 items, so loading page 2 after page 1 leaves up to 20 items in the list.
		params.addBodyParameter("size", String.valueOf(10));
		// The endpoint URL is the host string resource followed by the coupon list path resource.
		String url=getResources().getString(R.string.host)
				.concat(getString(R.string.getyouhuijuan));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
			@Override
			public void onSuccess(BaseBean baseBean) {
				// The first page starts a new list; later pages are added to the items already loaded.
				if(page<=1 || list==null){
					list=new ArrayList<>();
				}
				List<LqCouponBean> pageItems = JSONArray.parseArray(baseBean.getData(), LqCouponBean.class);
				// A null parse result adds nothing and keeps the items already loaded.
				if(pageItems!=null){
					list.addAll(pageItems);
				}
				// The adapter always receives the full list of loaded items.
				cAdapter.setList(list);
			}

			@Override
			public void onFailure(String msg) {
				makeText(msg);
			}
		});
	}
	
	
	/**
	 * 领取优惠劵
	 */
	private void takeCoupon(int couponId){
		Utils.getUtils().showProgressDialog(this, "");
		RequestParams params=new RequestParams();
		params.addBodyParameter("ch", String.valueOf(1));
		params.addBodyParameter("token", Util.getDataOut(this, "token"));
		params.addBodyParameter("couponid", String.valueOf(couponId));
		String url=getResources().getString(R.string.host)
				.concat(getString(R.string.getYHJ));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
			@Override
			public void onSuccess(BaseBean baseBean) {
				// Code "0" means claimed and "-105" means already claimed; any other code shows no
				// message.
				if(baseBean.getCode().equals("0")){
					makeText("优惠券领取成功");
				}else if(baseBean.getCode().equals("-105")){
					makeText("已经领取了");
				}
			}

			@Override
			public void onFailure(String msg) {
				makeText(msg);
			}
		});
	}

	@Override
	public void onLoad(int page) {
		getCouponList(page);

	}
	
}
