/*
 * Shows the user's orders, filtered by status, with pull-to-refresh and load-more paging.
 * getOrderList posts the token, channel "1", an optional status and skucode, and page/size. Its
 * callback rebuilds the list when page is 1 and appends to it on later pages, toggles an
 * empty-list placeholder, and opens the login screen on code -401. The fields page, type, data and
 * adapter connect these paths. onResume, refresh and filter clicks reset page to 1, load-more
 * increments it, and a failed request rolls it back. Tapping the title opens a popup of filter
 * buttons, which this activity's onClick handles by refetching with a new status and storing it in
 * type.
 */
package com.lannevan.soft.ui.mall;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.adapter.OrderlistitemlayoutAdapter;
import com.lannevan.soft.beans.MainBean;
import com.lannevan.soft.beans.OrderListBean;
import com.lannevan.soft.ui.BaseUI;
import com.lannevan.soft.ui.vip.LoginRegist.LoginUI;
import com.lannevan.soft.utils.Util;
import com.lannevan.soft.utils.logs.LogHandle;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

@ContentView(R.layout.vip_allorder)
public class OrderList extends BaseUI implements OnClickListener {

	@ViewInject(R.id.order_list)
	private ListView listView;
	@ViewInject(R.id.ptr_fl)
	private PtrClassicFrameLayout mPtrClassicFrameLayout;
	/**
	 * Optional "skucode" extra; when it is non-empty, every request is narrowed by it.
	 */
	private String skucode;

	/**
	 * Filled by setButtonListeners each time the popup layout is inflated, so they always refer to
	 * the current popup's buttons.
	 */
	private Button quanbudingdan, daifukuan, daishouhuo, daifahuo, daipingjia,
			tuikuanheshouhou, cancle;
	private String url;
	/**
	 * Status code reused by resume, refresh and load-more: empty or null means all orders, and "1"
	 * to "5" select a single status.
	 */
	private String type;
	/**
	 * The same list object the adapter was built with; later pages are appended to it in place so
	 * the adapter shows the new rows.
	 */
	private List<OrderListBean.DataBean> data;
	private OrderlistitemlayoutAdapter adapter;
	private OrderListBean mBean;
	@ViewInject(R.id.order_title)
	private TextView tv_order_type;
	@ViewInject(R.id.img_no)
	private ImageView img_no;    // 无数据占位图
	private PopupWindow mPopupWindow;
	private int page = 1;
	private int size = 10;

	@Override
	protected void back() {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for every key, so all key events are consumed here; back finishes the
		// activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return true;
	}

	/**
	 * Reloads on every resume from page 1, so the list is replaced, not appended to.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		page = 1;
		getOrderList(type);
	}

	@Override
	protected void setControlBasis() {
		type = getIntent().getStringExtra("type");
		skucode = getIntent().getStringExtra("skucode");
		initPtrClassicFrameLayout();

		MyApplication.getInstance().addActivity(this);
	}

	@Override
	protected void prepareData() {
		// The title follows the status code: 1 awaiting payment, 2 awaiting shipment, 3 awaiting
		// receipt, 4 awaiting review, 5 refund/after-sales.
		if (TextUtils.isEmpty(type)) {
			tv_order_type.setText("全部订单");
		} else if (type.equals("1")) {
			tv_order_type.setText("待付款");
		} else if (type.equals("2")) {
			tv_order_type.setText("待发货");
		} else if (type.equals("3")) {
			tv_order_type.setText("待收货");
		} else if (type.equals("4")) {
			tv_order_type.setText("待评价");
		} else if (type.equals("5")) {
			tv_order_type.setText("退款/售后");
		}
		tv_order_type.setOnClickListener(new OnClickListener() {
			@TargetApi(Build.VERSION_CODES.KITKAT)
			@Override
			public void onClick(View view) {
				// 判断窗口是否存在
				if (mPopupWindow != null && mPopupWindow.isShowing()) {
					return;
				}
				// 创建窗口
				LinearLayout layout = (LinearLayout) getLayoutInflater()
						.inflate(R.layout.window_popup, null);
				// A fresh popup is created on each tap; the isShowing check above prevents a
				// second one from opening over the first.
				mPopupWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);

				// 动画
				mPopupWindow.setAnimationStyle(R.style.Popupwindow);
				// 位置
				mPopupWindow.showAtLocation(view, Gravity.LEFT | Gravity.BOTTOM, 0, 0);
				// 监听事件
				setButtonListeners(layout);
			}
		});
	}

	// 监听返回键事件
	@Override
	public void onBackPressed() {
		// Back closes an open filter popup first, and only finishes the activity when no popup is
		// showing.
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		} else {
			finish();
		}
	}

	/**
	 * 窗口布局的子控件的监听事件
	 *
	 * @param layout 需要设置监听事件的布局
	 */
	private void setButtonListeners(LinearLayout layout) {
		quanbudingdan = (Button) layout.findViewById(R.id.quanbudingdan);
		daifukuan = (Button) layout.findViewById(R.id.daifukuan);
		daishouhuo = (Button) layout.findViewById(R.id.daishouhuo);
		daifahuo = (Button) layout.findViewById(R.id.daifahuo);
		daipingjia = (Button) layout.findViewById(R.id.daipingjia);
		tuikuanheshouhou = (Button) layout.findViewById(R.id.tuikuanheshouhou);
		cancle = (Button) layout.findViewById(R.id.cancel);
		quanbudingdan.setOnClickListener(this);
		daifukuan.setOnClickListener(this);
		daishouhuo.setOnClickListener(this);
		daifahuo.setOnClickListener(this);
		daipingjia.setOnClickListener(this);
		tuikuanheshouhou.setOnClickListener(this);
		cancle.setOnClickListener(this);
	}

	private void getOrderList(final String status) {
		url = getResources().getString(R.string.host).concat(
				getResources().getString(R.string.order_list));
		HttpUtils hp = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", Util.getDataOut(this, "token"));
		params.addBodyParameter("ch", "1");
		// The status parameter is left out when it is empty or null, so the request is unfiltered.
		if (!TextUtils.isEmpty(status)) {
			params.addBodyParameter("status", status);
		}
		if (skucode != null && !skucode.equals("")) {
			params.addBodyParameter("skucode", skucode);
		}
		// Both paging values are sent as strings; size stays at 10.
		params.addBodyParameter("page", page + "");
		params.addBodyParameter("size", size + "");
		hp.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("tgp", responseInfo.result.toString());
						try {
							Gson gson = new Gson();
							// The reply is parsed twice: first as MainBean to read the code, then
							// as OrderListBean for the rows.
							MainBean mainBean = gson.fromJson(responseInfo.result.toString(), MainBean.class);
							Log.d("code=============>", mainBean.getCode() + "");
							if (mainBean.getCode() == 0) {
								mBean = gson.fromJson(responseInfo.result.toString(), OrderListBean.class);

								// Page 1 builds a new adapter that also receives the status,
								// replacing any earlier rows; later pages reuse the existing data
								// list and adapter.
								if (page == 1) {
									data = mBean.getData();
									adapter = new OrderlistitemlayoutAdapter(OrderList.this, data, status);
									listView.setAdapter(adapter);
									adapter.notifyDataSetChanged();

								} else {
									data.addAll(mBean.getData());
									adapter.notifyDataSetChanged();
								}

								// Checked against the accumulated total, so a page 2 that returns
								// 0 rows after 10 earlier ones keeps the placeholder hidden.
								if (data.size() == 0) {
									img_no.setVisibility(View.VISIBLE);
								} else {
									img_no.setVisibility(View.GONE);
								}


							} else if (mainBean.getCode() == -401) {
								makeText("未登录");
								startActivity(new Intent(OrderList.this, LoginUI.class));
							}

						} catch (Exception e) {
							e.printStackTrace();
							LogHandle.error("order", "", e, "/OrderList/getOrderList/onSuccess");
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						// Rolls back the page advanced by load-more. For example, if page 3 fails
						// it returns to 2, so the next load-more asks for 3 again; page never
						// drops below 1.
						makeText(s);
						if (page > 1) {
							page--;
						}
					}
				});
	}


	private void initPtrClassicFrameLayout() {

		// The header must be pulled to 1.2 times its height to trigger, and with pull-to-refresh
		// off the refresh starts on release rather than as soon as that point is passed.
		mPtrClassicFrameLayout.setResistance(1.5f);
		mPtrClassicFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
		mPtrClassicFrameLayout.setPullToRefresh(false);
		mPtrClassicFrameLayout.setKeepHeaderWhenRefresh(true);
		mPtrClassicFrameLayout.setDurationToClose(200);
		mPtrClassicFrameLayout.setDurationToCloseHeader(1000);
		mPtrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {

				// Waits 3000 ms before reloading page 1; refreshComplete closes the header once
				// the request is sent, not when its reply arrives.
				mPtrClassicFrameLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						page = 1;
						// 刷新当前页面
						getOrderList(type);
						mPtrClassicFrameLayout.refreshComplete();
					}
				}, 3000);
			}

			@Override
			public void onLoadMoreBegin(PtrFrameLayout frame) {

				mPtrClassicFrameLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Advanced before the request; the page counter is rolled back if the
						// request fails, not if it returns no rows.
						page++;
						// 加载下一页
						getOrderList(type);
						mPtrClassicFrameLayout.refreshComplete();
					}
				}, 3000);
			}
		});

	}

	@Override
	public void onClick(View view) {

		// Each filter fetches page 1 with the new status, then records it in type so refresh,
		// load-more and resume reuse it.
		if (view.getId() != R.id.cancel) page = 1;
		// Each filter branch passes its status straight to getOrderList, and the callback keeps
		// that captured value, so setting type right after the call does not affect that request.
		switch (view.getId()) {

			case R.id.quanbudingdan:
				getOrderList("");
				type = "";
				tv_order_type.setText(quanbudingdan.getText());
				mPopupWindow.dismiss();
				break;
			case R.id.daifukuan:
				getOrderList("1");
				type = "1";
				tv_order_type.setText(daifukuan.getText());
				mPopupWindow.dismiss();
				break;
			case R.id.daishouhuo:
				getOrderList("3");
				type = "3";
				tv_order_type.setText(daishouhuo.getText());
				mPopupWindow.dismiss();
				break;
			case R.id.daifahuo:
				getOrderList("2");
				type = "2";
				tv_order_type.setText(daifahuo.getText());
				mPopupWindow.dismiss();
				break;
			case R.id.daipingjia:
				getOrderList("4");
				type = "4";
				tv_order_type.setText(daipingjia.getText());
				mPopupWindow.dismiss();
				break;
			case R.id.tuikuanheshouhou:
				getOrderList("5");
				type = "5";
				tv_order_type.setText(tuikuanheshouhou.getText());
				mPopupWindow.dismiss();
				break;
			case R.id.cancel: {
				// Cancel only closes the popup, leaving page, type and the list unchanged.
				mPopupWindow.dismiss();
				break;
			}
		}

	}
}
