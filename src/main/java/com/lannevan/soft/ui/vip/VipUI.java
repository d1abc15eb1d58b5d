/*
 * Renders the account page: a profile header, count badges for several kinds of order list, a
 * message count and a coupon count, plus shortcuts into the screens behind them. prepareData, run
 * from onResume, reads the stored "token" to choose between the login and logout buttons, starts
 * the count and profile requests when a token exists, and binds every click handler. Most handlers
 * open LoginUI instead of their target when no token is stored at the moment of the click. Each
 * request posts the token with ch=1 to a path joined onto the host resource, and each callback
 * updates its views when its response arrives. Pull-to-refresh, an EventBus "refresh" event and
 * onRestart re-run subsets of these requests, and a confirmed logout calls Util.cleanData and
 * resets the header and badges.
 */
package com.lannevan.soft.ui.vip;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.BaseBean;
import com.lannevan.soft.beans.ExitLogBean;
import com.lannevan.soft.beans.GsonCount;
import com.lannevan.soft.beans.LousPointBean;
import com.lannevan.soft.beans.MainBean;
import com.lannevan.soft.beans.PointCountBean;
import com.lannevan.soft.beans.UserXinxiBean;
import com.lannevan.soft.network.NetUtils;
import com.lannevan.soft.pop.SharePopUtil;
import com.lannevan.soft.ui.BaseUI;
import com.lannevan.soft.ui.mall.OrderList;
import com.lannevan.soft.ui.vip.LoginRegist.LoginUI;
import com.lannevan.soft.utils.CustomDialog;
import com.lannevan.soft.utils.DataUtil;
import com.lannevan.soft.utils.Util;
import com.lannevan.soft.utils.logs.LogHandle;
import com.lannevan.soft.view.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 我的
 */
@ContentView(R.layout.vip)
public class VipUI extends BaseUI {
	/**
	 * Views are bound from the ids in the layout named by the ContentView annotation; the code
	 * never assigns these fields itself.
	 */
	@ViewInject(R.id.id_my_user_name)
	private TextView tv_username;
	@ViewInject(R.id.tv_levelname)
	private TextView tv_levelname;
	/**
	 * Badges for the OrderList counts: getCount fills tv_dfk, tv_dfh, tv_dsh, tv_dpj and tv_tk and
	 * hides each one whose count is 0.
	 */
	@ViewInject(R.id.dfk)//待付款
	private TextView tv_dfk;
	@ViewInject(R.id.dfh)//待发货
	private TextView tv_dfh;
	@ViewInject(R.id.dsh)//待收货
	private TextView tv_dsh;
	@ViewInject(R.id.dpj)//待评价
	private TextView tv_dpj;
	@ViewInject(R.id.tksh)//退货
	private TextView tv_tk;
	@ViewInject(R.id.id_my_buy)//全部订单
	private RelativeLayout re_allOrder;
	@ViewInject(R.id.id_my_buy_tk)//退款列表
	private LinearLayout id_my_buy_tk;

	/**
	 * Tiles that open OrderList with a type extra from "1" to "5"; re_allOrder passes an empty
	 * type.
	 */
	@ViewInject(R.id.id_my_to_buy1)//待付款
	private LinearLayout re_my_tobuy;
	@ViewInject(R.id.id_my_to_send1)//代发货
	private LinearLayout re_my_tosend;
	@ViewInject(R.id.id_my_to_get)//已发货
	private LinearLayout re_my_toget;
	@ViewInject(R.id.id_my_to_talk1)//待评价
	private LinearLayout re_my_totalk;
	@ViewInject(R.id.id_my_buy_after1)//退款退货
	private LinearLayout re_my_back;
	//积分
	@ViewInject(R.id.jf_dfh)
	private TextView jf_dfh; //待发货
	/**
	 * jf_dfh, jf_dsh and jf_dpj are filled by getpointCount from its dfh, dsh and ysh counts
	 * respectively.
	 */
	@ViewInject(R.id.jf_dsh)
	private TextView jf_dsh; //待收货
	/**
	 * Shows the ysh count from getpointCount; there is no dpj value in that response handling.
	 */
	@ViewInject(R.id.jf_dpj)
	private TextView jf_dpj;
	/**
	 * Filled by getYHQPoint and hidden when the coupon count is "0".
	 */
	@ViewInject(R.id.jf_dfh2)
	private TextView jf_dfh2;//优惠券
	
	
	/**
	 * Tiles that open PtorderListUI with status extras "0" to "3".
	 */
	@ViewInject(R.id.id_my_jf)//全部积分
	private RelativeLayout id_my_jf;
	@ViewInject(R.id.id_my_jfdfh)//待发货积分
	private LinearLayout id_my_jfdfh;
	@ViewInject(R.id.id_my_jfdsh)//待收货积分
	private LinearLayout id_my_jfdsh;
	@ViewInject(R.id.id_my_jfqrsh)//已签收积分
	private LinearLayout id_my_jfqrsh;

	@ViewInject(R.id.id_my_score_layout)//积分
	private LinearLayout ll_score;
	@ViewInject(R.id.id_my_user_icon)
	private CircleImageView img_icon;
	@ViewInject(R.id.id_my_share_layout)
	private RelativeLayout id_my_share_layout;
	/**
	 * Set by getMsgCount: visible with the count text when it is not "0", GONE when it is.
	 */
	@ViewInject(R.id.msg_count)
	private TextView tv_count;//消息数量
	/**
	 * prepareData, the logout callback and the -401 path each set both buttons, so exactly one is
	 * visible; INVISIBLE keeps the hidden one's space in the layout.
	 */
	@ViewInject(R.id.id_my_exit)
	private Button bt_ex_log;//登出按钮
	@ViewInject(R.id.id_my_log)
	private Button 	bt_log;//登录按钮

	@ViewInject(R.id.id_my_youhui)
	private LinearLayout id_my_youhui;//我的卡券
	@ViewInject(R.id.id_my_address_layout)
	private RelativeLayout re_erweima;
	@ViewInject(R.id.id_my_fuwu_layout)
	private RelativeLayout re_recive;//收货地址
	@ViewInject(R.id.id_my_cg_layout)
	private RelativeLayout id_my_cg_layout;//采购单
	@ViewInject(R.id.id_my_shezhi_layout)
	private RelativeLayout re_shezhi;
	@ViewInject(R.id.id_my_server_layout)
	private RelativeLayout re_feedback;
	@ViewInject(R.id.id_my_kefu_layout)
	private RelativeLayout re_kefu;
	@ViewInject(R.id.id_my_love_layout)
	private RelativeLayout re_guanzhu;
	@ViewInject(R.id.id_my_moenys)
	private LinearLayout id_my_moenys;
	@ViewInject(R.id.id_mu_message)
	private ImageView img_msg;
	@ViewInject(R.id.vip_swiperefresh)
	private SwipeRefreshLayout mSwipeRefreshLayout; //下拉刷新

	/**
	 * Tiles that open LousList. Their status extras do not follow layout order: all sends "0", 待确认
	 * "5", send "1", get "2", talk "3", after-sale "4", and id_my_buy_tk sends "6".
	 */
	@ViewInject(R.id.id_bt_my_buy)
	private RelativeLayout id_bt_my_buy;//全部
	@ViewInject(R.id.id_bt_my_to_buy1)
	private LinearLayout id_bt_my_to_buy1;//待确认
	@ViewInject(R.id.id_bt_my_to_send1)
	private LinearLayout id_bt_my_to_send1;//待发货
	@ViewInject(R.id.id_bt_my_to_get)
	private LinearLayout id_bt_my_to_get;//待收货
	@ViewInject(R.id.id_bt_my_to_talk1)
	private LinearLayout id_bt_my_to_talk1;//待评价
	@ViewInject(R.id.id_bt_my_buy_after1)
	private LinearLayout id_bt_my_buy_after1;//退款退货



	/**
	 * Badges filled by getLousPointCount: dqr, dfh, dsh and dpj go to their namesakes, js goes to
	 * bt_tksh and tk goes to bt_tk.
	 */
	@ViewInject(R.id.bt_dqr)//订单待确认
	private TextView bt_dqr;
	@ViewInject(R.id.bt_dfh)//待发货
	private TextView bt_dfh;
	@ViewInject(R.id.bt_dsh)//待收货
	private TextView bt_dsh;
	@ViewInject(R.id.bt_dpj)//待评价
	private TextView bt_dpj;
	@ViewInject(R.id.bt_tksh)//退款审核中
	private TextView bt_tksh;
	@ViewInject(R.id.tk)//退款
	private TextView bt_tk;


	/**
	 * Read once in setControlBasis; the requests and click handlers re-read the stored token each
	 * time rather than using this copy.
	 */
	private String token;

	/**
	 * Registers the screen with MyApplication and with EventBus, so refresh(int) receives events
	 * tagged "refresh" until onDestroy unregisters it, then caches the token and sets up
	 * pull-to-refresh.
	 */
	@Override
	protected void setControlBasis() {
		MyApplication.getInstance().addActivity(this);
		setTitle("我的店铺");
		EventBus.getDefault().register(this);
		token = Util.getDataOut(VipUI.this, "token");
		SwipeRefresh();
	}

	/**
	 * Sets the spinner colours, a white background, the pull distance that starts a refresh and
	 * the default spinner size, then installs the listener that reloads the page.
	 */
	private void SwipeRefresh() {
		// 顶部刷新的样式
		mSwipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.YELLOW);
		mSwipeRefreshLayout.setBackgroundColor(Color.WHITE);
		// 设置向下拉多少出现刷新
		mSwipeRefreshLayout.setDistanceToTriggerSync(80);
		// 设置刷新图标的大小
		mSwipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() { // 刷新监听
			@Override
			public void onRefresh() {
				// new Handler() binds to the looper of the thread running onRefresh, the main
				// thread for a view listener, so the Runnable may touch views; it runs 2000 ms
				// after the pull.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// These calls only dispatch asynchronous requests, so setRefreshing(false)
						// and the toast run before any response arrives. prepareData sends the
						// same requests again, plus getLousPointCount, when a token is stored.
						getpointCount();
						getCount();
						getMsgCount();
						getUserInfo();
						getYHQPoint();
						prepareData();
						mSwipeRefreshLayout.setRefreshing(false);
						Toast.makeText(VipUI.this, "刷新成功", Toast.LENGTH_SHORT).show();
					}
				}, 2000);
			}
		});
	}

	@Override
	protected void back() {
		exit();
	}

	/**
	 * onResume calls this on every resume, so the token is re-read, data is re-requested and all
	 * listeners are re-bound each time; setOnClickListener replaces the previous listener, so
	 * repeated binding does not stack handlers.
	 */
	@Override
	protected void prepareData() {
		String usertoken= Util.getDataOut(VipUI.this, "token");
		// Without a token no request is sent; only the login and logout buttons are switched.
		if (TextUtils.isEmpty(usertoken)) {
			bt_log.setVisibility(View.VISIBLE);
			bt_ex_log.setVisibility(View.INVISIBLE);
		}else{
				// The six requests run independently and none waits for another; each callback
				// updates its views when its own response arrives.
				getCount();
				getUserInfo();
				getMsgCount();
				getpointCount();
				getYHQPoint();
				getLousPointCount();
			bt_log.setVisibility(View.INVISIBLE);
				bt_ex_log.setVisibility(View.VISIBLE);
		}

		// Each handler checks the stored token at click time, not at bind time, so a login or
		// logout that happens while this screen is alive is honoured.
		re_allOrder.setOnClickListener(new View.OnClickListener() {//全部订单
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(Util.getDataOut(VipUI.this, "token"))) {
					startActivity(new Intent(VipUI.this, LoginUI.class));
				} else {
					Intent intent = new Intent(VipUI.this, OrderList.class);
					// Only the type extra differs between the six OrderList launches: "" here and
					// "1" to "5" in the tiles below.
					intent.putExtra("type","");
					startActivity(intent);
				}
			}
		});

		re_my_tobuy.setOnClickListener(new View.OnClickListener() {//等待付款
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(Util.getDataOut(VipUI.this, "token"))) {
					startActivity(new Intent(VipUI.this, LoginUI.class));
				} else {
					Intent intent = new Intent(VipUI.this, OrderList.class);
					intent.putExtra("type","1");
					startActivity(intent);
				}
			}
		});
		re_my_tosend.setOnClickListener(new View.OnClickListener() {//待发货
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(Util.getDataOut(VipUI.this, "token"))) {
					startActivity(new Intent(VipUI.this, LoginUI.class));
				} else {
					Intent intent = new Intent(VipUI.this, OrderList.class);
					intent.putExtra("type","2");
					startActivity(intent);
				}
			}
		});
		re_my_toget.setOnClickListener(new View.OnClickListener() {//代收货
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(Util.getDataOut(VipUI.this, "token"))) {
					startActivity(new Intent(VipUI.this, LoginUI.class));
				} else {
					Intent intent = new Intent(VipUI.this, OrderList.class);
					intent.putExtra("type","3");
					startActivity(intent);
				}
			}
		});

		re_my_totalk.setOnClickListener(new View.OnClickListener() {//待评价
			@Override
			public void onClick(View v) {
			if (TextUtils.isEmpty(Util.getDataOut(VipUI.this, "token"))) {
				startActivity(new Intent(VipUI.this, LoginUI.class));
			} else {
				Intent intent = new Intent(VipUI.this, OrderList.class);
				intent.putExtra("type","4");
				startActivity(intent);
			}
			}
		});
		re_my_back.setOnClickListener(new View.OnClickListener() {//退款退货
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(Util.getDataOut(VipUI.this, "token"))) {
					startActivity(new Intent(VipUI.this, LoginUI.class));
				} else {
					Intent intent = new Intent(VipUI.this, OrderList.class);
					intent.putExtra("type","5");
					startActivity(intent);
				}
			}
		});


		id_bt_my_buy.setOnClickListener(new View.OnClickListener() {//全部订单
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(Util.getDataOut(VipUI.this, "token"))) {
					startActivity(new Intent(VipUI.this, LoginUI.class));
				} else {
					// LousList launches carry a status extra instead of type; this tile sends "0".
					Intent intent = new Intent(VipUI.this, LousList.class);
					intent.putExtra("status", "0");
					startActivity(intent);
				}
			}
		});
		id_bt_my_to_buy1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (TextUtils.isEmpty(Util.getDataOut(VipUI.this, "token"))) {
					startActivity(new Intent(VipUI.this, LoginUI.class));
				} else {
					Intent intent = new Intent(VipUI.this, LousList.class);
					// The 待确认 tile sends "5"; the status values for these tiles are listed at the
					// field declarations.
					intent.putExtra("status", "5");
					startActivity(intent);
				}
			}
		});
		id_bt_my_to_send1.setOnClickListener(new View.OnClickListener() {//订单待发货
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(Util.getDataOut(VipUI.this, "token"))) {
					startActivity(new Intent(VipUI.this, LoginUI.class));
				} else {
					Intent intent = new Intent(VipUI.this, LousList.class);
					intent.putExtra("status", "1");
					startActivity(intent);
				}
			}
		});
		id_bt_my_to_get.setOnClickListener(new View.OnClickListener() {//待收货
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(Util.getDataOut(VipUI.this, "token"))) {
					startActivity(new Intent(VipUI.this, LoginUI.class));
				} else {
					Intent intent = new Intent(VipUI.this, LousList.class);
					intent.putExtra("status", "2");
					startActivity(intent);
				}
			}
		});
		id_bt_my_to_talk1.setOnClickListener(new View.OnClickListener() {////待评价
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(Util.getDataOut(VipUI.this, "token"))) {
					startActivity(new Intent(VipUI.this, LoginUI.class));
				} else {
					Intent intent = new Intent(VipUI.this, LousList.class);
					intent.putExtra("status", "3");
					startActivity(intent);
				}
			}
		});

		id_bt_my_buy_after1.setOnClickListener(new View.OnClickListener() { //退款退货
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(Util.getDataOut(VipUI.this, "token"))) {
					startActivity(new Intent(VipUI.this, LoginUI.class));
				} else {
					Intent intent = new Intent(VipUI.this, LousList.class);
					intent.putExtra("status", "4");
					startActivity(intent);
				}
			}
		});

		// The refund-list row also opens LousList, with status "6".
		id_my_buy_tk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (TextUtils.isEmpty(Util.getDataOut(VipUI.this, "token"))) {
					startActivity(new Intent(VipUI.this, LoginUI.class));
				} else {
					Intent intent = new Intent(VipUI.this, LousList.class);
					intent.putExtra("status", "6");
					startActivity(intent);
				}
			}
		});

		id_my_jf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(Util.getDataOut(VipUI.this, "token"))) {
					startActivity(new Intent(VipUI.this, LoginUI.class));
				} else {
					// Point-order tiles open PtorderListUI; the only difference between the four
					// is status "0" to "3".
					Intent intent = new Intent(VipUI.this, PtorderListUI.class);
					intent.putExtra("status", "0");
					startActivity(intent);
				}
			}
		});
		id_my_jfdfh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(Util.getDataOut(VipUI.this, "token"))) {
					startActivity(new Intent(VipUI.this, LoginUI.class));
				} else {
					Intent intent = new Intent(VipUI.this, PtorderListUI.class);
					intent.putExtra("status", "1");
					startActivity(intent);
				}
			}
		});
		id_my_jfdsh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(Util.getDataOut(VipUI.this, "token"))) {
					startActivity(new Intent(VipUI.this, LoginUI.class));
				} else {
					Intent intent = new Intent(VipUI.this, PtorderListUI.class);
					intent.putExtra("status", "2");
					startActivity(intent);
				}
			}
		});
		id_my_jfqrsh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(Util.getDataOut(VipUI.this, "token"))) {
					startActivity(new Intent(VipUI.this, LoginUI.class));
				} else {
					Intent intent = new Intent(VipUI.this, PtorderListUI.class);
					intent.putExtra("status", "3");
					startActivity(intent);
				}
			}
		});
		// These shortcuts use the same token check and launch their screen without extras.
		id_my_moenys.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(Util.getDataOut(VipUI.this, "token"))) {
					startActivity(new Intent(VipUI.this, LoginUI.class));
				} else {
					startActivity(new Intent(VipUI.this, My_Money.class));
				}
			}
		});
		// Opens LoginUI with no token check; the button is made visible only when no token is
		// stored, or after the logout and -401 paths have run.
		bt_log.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(VipUI.this, LoginUI.class));
			}
		});
		img_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(Util.getDataOut(VipUI.this, "token"))) {
					startActivity(new Intent(VipUI.this, LoginUI.class));
				} else {
					startActivity(new Intent(VipUI.this, UserInfoUI.class));
				}
			}
		});

		ll_score.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(Util.getDataOut(VipUI.this, "token"))) {
					startActivity(new Intent(VipUI.this, LoginUI.class));
				} else {
					startActivity(new Intent(VipUI.this, SocreUI.class));
				}
			}
		});

		re_feedback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(Util.getDataOut(VipUI.this, "token"))) {
					startActivity(new Intent(VipUI.this, LoginUI.class));
				} else {
					startActivity(new Intent(VipUI.this, FeedBackUI.class));
				}
			}
		});

		re_kefu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirms before dialling: the positive button hands the number to callPhone and
				// the negative one just dismisses the dialog.
				CustomDialog.Builder builder = new CustomDialog.Builder(VipUI.this);
				builder.setMessage("呼叫4001234567");
				builder.setPositiveButton("呼叫",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								callPhone(VipUI.this, "4001234567");
							}
						});
				builder.setNegativeButton("取消",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				builder.create().show();
			}
		});
		re_guanzhu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(Util.getDataOut(VipUI.this, "token"))) {
					startActivity(new Intent(VipUI.this, LoginUI.class));
				} else {
					startActivity(new Intent(VipUI.this, Collection_Activity.class));
				}
			}
		});

		re_recive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(Util.getDataOut(VipUI.this, "token"))) {
					startActivity(new Intent(VipUI.this, LoginUI.class));
				} else {
					Intent intent = new Intent(VipUI.this, Address.class);
					// The address extra is the string "false", not a boolean.
					intent.putExtra("address","false");
					startActivity(intent);
				}
			}
		});

		id_my_share_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The share popup opens only after getShareData's request returns code 0 with a
				// non-empty data string.
				getShareData();
			}
		});

		// ShezhiUI and MyTwoWei open without any token check.
		re_shezhi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(VipUI.this, ShezhiUI.class));
			}
		});

		re_erweima.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(VipUI.this, MyTwoWei.class));
			}
		});

		img_msg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(Util.getDataOut(VipUI.this, "token"))) {
					startActivity(new Intent(VipUI.this, LoginUI.class));
				} else {
					Intent intent = new Intent(VipUI.this, Message.class);
					startActivity(intent);
				}
			}
		});

		id_my_youhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(Util.getDataOut(VipUI.this, "token"))) {
					startActivity(new Intent(VipUI.this, LoginUI.class));
				} else {
					startActivity(new Intent(VipUI.this, VipCoupon.class));
				}
			}
		});
		bt_ex_log.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Logout needs confirmation; the request is sent only from the positive button.
				CustomDialog.Builder builder = new CustomDialog.Builder(VipUI.this);
				builder.setMessage("确定要退出登录吗？");
				builder.setPositiveButton("确定",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// The dialog closes before the request is sent. onFailure is empty
								// and only code 0 changes anything, so on any other outcome the
								// screen stays as it was.
								dialog.dismiss();
								HttpUtils hp = new HttpUtils();
								String url = getResources().getString(R.string.host).concat(getResources().getString(R.string.exit));
								RequestParams params = new RequestParams();
								params.addBodyParameter("ch", "1");
								params.addBodyParameter("token", Util.getDataOut(VipUI.this, "token"));
								hp.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
									@Override
									public void onSuccess(ResponseInfo<String> responseInfo) {
										try {
											Gson gson = new Gson();
											ExitLogBean elb = gson.fromJson(responseInfo.result.toString(), ExitLogBean.class);
											int code = elb.getCode();
											// The local reset below runs only when the server
											// returns code 0.
											if (code == 0) {
												Toast.makeText(VipUI.this, elb.getDesc(), Toast.LENGTH_SHORT).show();
												// After Util.cleanData the header is reset by hand
												// to the default avatar, the 登录 label and an empty
												// level name, because no request reloads it.
												Util.cleanData(VipUI.this);
												img_icon.setImageResource(R.drawable.head_default);//设置默认头像
												tv_username.setText("登录");
												tv_levelname.setText("");
												bt_ex_log.setVisibility(View.INVISIBLE);//消失
												bt_log.setVisibility(View.VISIBLE);//现实
												// tv_dsh is passed twice because the method takes
												// both a tv_dsh and a tv_dsh2 parameter.
												setInVisiable(tv_count,tv_tk,tv_dsh,tv_dpj,tv_dfh,tv_dfk,tv_dsh,jf_dfh,jf_dpj,jf_dsh,jf_dfh2);
												startActivity(new Intent(VipUI.this, LoginUI.class));
												// Stores false under pushAlias and asks JPush to
												// delete this device's alias, using sequence number
												// 1.
												DataUtil.setBooleanData(getApplication(), "pushAlias","push",false);
												JPushInterface.deleteAlias(getApplication(), 1);

											}

										} catch (Exception e) {
											e.printStackTrace();
											// Any parse or view error is caught and reported
											// through LogHandle, so the callback does not crash.
											LogHandle.error("Vipui","",e,"/VipUI/prepareData/onSuccess");
										}

									}
									@Override
									public void onFailure(HttpException e, String s) {
									}
								});
							}
						});
				builder.setNegativeButton("取消",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				builder.create().show();
			}
		});

		id_my_cg_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (TextUtils.isEmpty(Util.getDataOut(VipUI.this, "token"))) {
					startActivity(new Intent(VipUI.this, LoginUI.class));
				} else {
					startActivity(new Intent(VipUI.this, PurchaseOrderActivity.class));
				}
			}
		});
	}

	/**
	 * Requests the coupon count through NetUtils, which passes back a BaseBean instead of the raw
	 * response string that the other requests parse themselves.
	 */
	private void getYHQPoint() {
		HttpUtils hp = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("ch","1");
		params.addBodyParameter("token", Util.getDataOut(this, "token"));
		String url= getResources().getString(R.string.host).concat(getResources().getString(R.string.couponCount));
		Log.d("TGA",url);
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
			@Override
			public void onSuccess(BaseBean baseBean) {
				try {
					Log.d("TGA",baseBean.toString());
					// A data value of "0" hides jf_dfh2; anything else is shown as text, for
					// example "2" shows 2. A null data makes equals throw, and the catch leaves
					// the badge unchanged.
					if (baseBean.getData().equals("0")){
						jf_dfh2.setVisibility(View.GONE);

					}else {
						jf_dfh2.setVisibility(View.VISIBLE);
						jf_dfh2.setText(""+baseBean.getData());
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String msg) {

			}
		});
	}

	/**
	 * Sets every view passed in to INVISIBLE, so the badges keep their layout space; the count
	 * callbacks later switch them to VISIBLE or GONE.
	 */
	private void setInVisiable(TextView tv_count, TextView tv_tk, TextView tv_dsh, TextView tv_dpj, TextView tv_dfh, TextView tv_dfk, TextView tv_dsh2, TextView jf_dfh, TextView jf_dpj, TextView jf_dsh, TextView jf_dfh2) {
		 tv_dsh2.setVisibility(View.INVISIBLE);
		 jf_dfh.setVisibility(View.INVISIBLE);
		 jf_dpj.setVisibility(View.INVISIBLE);
		 jf_dsh.setVisibility(View.INVISIBLE);
		tv_dfh.setVisibility(View.INVISIBLE);
 		tv_dfk.setVisibility(View.INVISIBLE);
 		tv_dpj.setVisibility(View.INVISIBLE);
 		tv_dsh.setVisibility(View.INVISIBLE);
  		tv_tk.setVisibility(View.INVISIBLE);
		tv_count.setVisibility(View.INVISIBLE);
		 jf_dfh2.setVisibility(View.INVISIBLE);
	}

	/**
	 * EventBus delivers events tagged "refresh" here and the int payload is ignored.
	 * getLousPointCount is not re-run, so the bt_ badges keep their values.
	 */
	@Subscriber(tag = "refresh")
	public void refresh(int t) {
		getMsgCount();
		getUserInfo();
		getCount();
		getpointCount();
		getYHQPoint();
	}

	// 调用系统电话接口
	public static void callPhone(Activity activity, String phoneStr) {
		// ACTION_DIAL only opens the dialer with the tel: number filled in; the user must still
		// place the call.
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_DIAL);
		intent.setData(Uri.parse("tel:" + phoneStr));
		activity.startActivity(intent);
	}

	/**
	 * Fetches share content for the current token and, on success, shows the share popup anchored
	 * at the share row.
	 */
	private void getShareData() {
		RequestParams params = new RequestParams();
		HttpUtils http = new HttpUtils();
		params.addBodyParameter("token", Util.getDataOut(this, "token"));
		params.addBodyParameter("ch", "1");
		String url = getResources().getString(R.string.host).concat(getString(R.string.getShareData));
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result.toString();
				try {
					JSONObject jsonObject = new JSONObject(result);
					// On Android, JSONObject.getString turns a numeric code into its text, so a
					// code of 0 or "0" both match here.
					if (jsonObject.getString("code").equals("0")) {
						String dataStr = jsonObject.getString("data");
						if (!TextUtils.isEmpty(dataStr)) {
							// The "4" and the three empty strings are fixed arguments; only the
							// data string from the server changes between shares.
							SharePopUtil sharePopUtil = new SharePopUtil(id_my_share_layout, VipUI.this, "4", "", "", "", dataStr);
							// All three share callbacks are empty, so the outcome of a share is
							// not acted on here.
							sharePopUtil.setShareClick(new SharePopUtil.ShareInterface() {
								@Override
								public void shareSucc(SHARE_MEDIA share_media) {

								}

								@Override
								public void shareCancel(SHARE_MEDIA share_media) {

								}

								@Override
								public void shareError(SHARE_MEDIA share_media, Throwable throwable) {

								}
							});
							sharePopUtil.showAtLocation();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					LogHandle.error("Vipui","",e,"/VipUI/getShareData/onSuccess");
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {

			}
		});
	}

	// 获取消息数量
	private void getMsgCount() {
		// Fetches the unread message count with recetype 0. A -401 code resets the screen much
		// like a logout, but it does not open LoginUI, clear the level name or touch the push
		// alias.
		RequestParams p = new RequestParams();
		p.addBodyParameter("token", Util.getDataOut(VipUI.this, "token"));
		p.addBodyParameter("ch", "1");
		p.addBodyParameter("recetype", "0");
		String url = getResources().getString(R.string.host).concat(getString(R.string.getMessageCount));
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, url, p, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result.toString();
				System.out.println("------count---------" + result);
				try {
					JSONObject jo = new JSONObject(result);
					if (jo.getString("code").equals("0")) {
						// Any data value other than "0" is shown as it is, for example "12" shows
						// 12; "0" removes the badge with GONE.
						if (!jo.getString("data").equals("0")) {
							tv_count.setVisibility(View.VISIBLE);
							tv_count.setText(jo.getString("data"));
						} else {
							tv_count.setVisibility(View.GONE);
						}
					} else if (jo.getString("code").equals("-401")) {
						Util.cleanData(VipUI.this);
						img_icon.setImageResource(R.drawable.head_default);//设置默认头像
						tv_username.setText("登录");
						bt_ex_log.setVisibility(View.INVISIBLE);//消失
						bt_log.setVisibility(View.VISIBLE);//现实
						setInVisiable(tv_count,tv_tk,tv_dsh,tv_dpj,tv_dfh,tv_dfk,tv_dsh,jf_dfh,jf_dpj,jf_dsh,jf_dfh2);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					LogHandle.error("Vipui","",e,"/VipUI/getMsgCount/onSuccess");
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {

			}
		});
	}

	// 加载用户数据
	private void getUserInfo() {
		// Loads the profile header. The body is parsed first as MainBean only for its code, then,
		// when the code is 0, as UserXinxiBean for the data.
		String token = Util.getDataOut(VipUI.this, "token");//获取缓存传来的token
		String url = getResources().getString(R.string.host).concat(getResources().getString(R.string.showuserinfo));
		final HttpUtils hp = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", token);
		params.addBodyParameter("ch", "1");
		hp.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					Gson gson = new Gson();
					MainBean mainBean = gson.fromJson(responseInfo.result.toString(), MainBean.class);
					if (mainBean.getCode() == 0) {
						UserXinxiBean uxb = gson.fromJson(responseInfo.result.toString(), UserXinxiBean.class);
						int code = uxb.getCode();
						BitmapUtils bm = new BitmapUtils(VipUI.this);
						String img = uxb.getData().getImgUrl() == null ? "" : uxb.getData().getImgUrl().toString();
						// An empty or null image URL falls back to the default avatar.
						if (img.equals("")) {
							img_icon.setImageResource(R.drawable.head_default);//设置默认头像
						} else {
							// Image errors are caught here, so the name and level below are still
							// set.
							try {
								bm.display(img_icon, img);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// The contact name is shown after the 负责人: prefix, and the level name goes
						// into its own view.
						tv_username.setText("负责人:" + uxb.getData().getContactname());
						tv_levelname.setText(uxb.getData().getLevelname());
					}
				} catch (Exception e) {
					e.printStackTrace();
					LogHandle.error("Vipui","",e,"/VipUI/getUserInfo/onSuccess");
				}
			}
			// Unlike the other requests here, a failed profile request shows the library's error
			// message in a toast.
			@Override
			public void onFailure(HttpException e, String s) {
				Toast.makeText(VipUI.this, s, Toast.LENGTH_SHORT).show();
			}
		});
	}
	//订单数目
	private void getCount() {
		// Fetches the OrderList counts, saves each as a string under dfk, dfh, dsh, dpj and tk
		// with Util.saveDataInto, then updates the five badges.
		String url = getResources().getString(R.string.host).concat(getResources().getString(R.string.getDingdanCount));
		RequestParams p = new RequestParams();
		p.addBodyParameter("token", Util.getDataOut(VipUI.this, "token"));
		p.addBodyParameter("ch", "1");
		HttpUtils hp = new HttpUtils();
		hp.send(HttpRequest.HttpMethod.POST, url, p, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					Gson gson = new Gson();
					MainBean mainBean = gson.fromJson(responseInfo.result.toString(), MainBean.class);

					if (mainBean.getCode() == 0) {
						GsonCount gc = gson.fromJson(responseInfo.result, GsonCount.class);
						Util.saveDataInto(VipUI.this, "dfk", String.valueOf(gc.getData().getDfk()));
						Util.saveDataInto(VipUI.this, "dfh", String.valueOf(gc.getData().getDfh()));
						Util.saveDataInto(VipUI.this, "dsh", String.valueOf(gc.getData().getDsh()));
						Util.saveDataInto(VipUI.this, "dpj", String.valueOf(gc.getData().getDpj()));
						Util.saveDataInto(VipUI.this, "tk", String.valueOf(gc.getData().getTk()));  //退款
						// Each count becomes a string and is compared with "0": getDfk() returning
						// 3 gives "3", so the badge turns VISIBLE with text 3, while 0 sets it to
						// GONE.
						String dfk = String.valueOf(gc.getData().getDfk());  //待付款

						if (!dfk.equals("0")) {
							tv_dfk.setVisibility(View.VISIBLE);
							tv_dfk.setText(dfk);
						} else {
							tv_dfk.setVisibility(View.GONE);
						}

						String dfh = String.valueOf(gc.getData().getDfh());
						if (!dfh.equals("0")) {
							tv_dfh.setVisibility(View.VISIBLE);
							tv_dfh.setText(dfh);
						} else {
							tv_dfh.setVisibility(View.GONE);
						}

						String dsh = String.valueOf(gc.getData().getDsh());
						if (!dsh.equals("0")) {
							tv_dsh.setVisibility(View.VISIBLE);
							tv_dsh.setText(dsh);
						} else {
							tv_dsh.setVisibility(View.GONE);
						}

						String dpj = String.valueOf(gc.getData().getDpj());
						if (!dpj.equals("0")) {
							tv_dpj.setVisibility(View.VISIBLE);
							tv_dpj.setText(dpj);
						} else {
							tv_dpj.setVisibility(View.GONE);
						}
						String  tk = String.valueOf(gc.getData().getTk());  //退款

						if (!tk.equals("0")) {
							tv_tk.setVisibility(View.VISIBLE);
							tv_tk.setText(tk);
						} else {
							tv_tk.setVisibility(View.GONE);
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
					// Both the exception and the raw response body are logged, so a malformed
					// payload can be inspected.
					LogHandle.error("Vipui","",e,"/getCount/onSuccess");
					LogHandle.error("Vipui","JSON",responseInfo.result,"/getCount/onSuccess");
				}

			}
			@Override
			public void onFailure(HttpException e, String s) {
			}
		});
	}
	/**
	 * Uses the same two-step parse as getCount, against a path written inline rather than read
	 * from a string resource. Its six counts go to the bt_ badges, and only prepareData calls it.
	 */
	private void getLousPointCount() {
		String url = getResources().getString(R.string.host).concat("/api/app/order/getfreeorderCount");
		RequestParams p = new RequestParams();
		p.addBodyParameter("token", Util.getDataOut(VipUI.this, "token"));
		p.addBodyParameter("ch", "1");
		HttpUtils hp = new HttpUtils();
		hp.send(HttpRequest.HttpMethod.POST, url, p, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("TGA",responseInfo.result.toString());
				try {
					Gson gson = new Gson();
					MainBean mainBean = gson.fromJson(responseInfo.result.toString(), MainBean.class);
					if (mainBean.getCode() == 0) {
						LousPointBean bean = gson.fromJson(responseInfo.result, LousPointBean.class);
						String dqr = String.valueOf(bean.getData().getDqr());
						if ( ! dqr.equals("0")) {
							bt_dqr.setText(dqr);
							bt_dqr.setVisibility(View.VISIBLE);
						}else {
							bt_dqr.setVisibility(View.GONE);
						}
						String dfh = String.valueOf(bean.getData().getDfh());
						if ( ! dfh.equals("0")) {
							bt_dfh.setText(dfh);
							bt_dfh.setVisibility(View.VISIBLE);
						}else {
							bt_dfh.setVisibility(View.GONE);
						}
						String dsh =  String.valueOf(bean.getData().getDsh());
						if ( ! dsh.equals("0")){
							bt_dsh.setVisibility(View.VISIBLE);
							bt_dsh.setText(dsh);
						}else {
							bt_dsh.setVisibility(View.GONE);
						}

						String dpj = String.valueOf(bean.getData().getDpj());
						if ( ! dpj.equals("0")){
							bt_dpj.setVisibility(View.VISIBLE);
							bt_dpj.setText(dpj);
						}else {
							bt_dpj.setVisibility(View.GONE);
						}
						// The js count is shown on bt_tksh, the 退款审核中 badge.
						String js= String.valueOf(bean.getData().getJs());
						if ( ! js.equals("0")){
							bt_tksh.setVisibility(View.VISIBLE);
							bt_tksh.setText(js);
						}else {
							bt_tksh.setVisibility(View.GONE);
						}
						String tks = String.valueOf(bean.getData().getTk());
						if (!tks.equals("0")){
							bt_tk.setVisibility(View.VISIBLE);
							bt_tk.setText(tks);
						}else{
							bt_tk.setVisibility(View.GONE);
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
					LogHandle.error("Vipui", "", e, "/VipUI/getpointCount/onSuccess");
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {

			}
		});
	}

	//积分订单数目
	private void getpointCount() {
		// Point-order counts: dfh goes to jf_dfh, dsh to jf_dsh and ysh to jf_dpj, and each badge
		// is set to GONE when its count is "0".
		String url = getResources().getString(R.string.host).concat(getResources().getString(R.string.getpointorderCount));
		RequestParams p = new RequestParams();
		p.addBodyParameter("token", Util.getDataOut(VipUI.this, "token"));
		p.addBodyParameter("ch", "1");
		HttpUtils hp = new HttpUtils();
		hp.send(HttpRequest.HttpMethod.POST, url, p, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("98-00",responseInfo.result.toString());
				try {
					Gson gson = new Gson();
					MainBean mainBean = gson.fromJson(responseInfo.result.toString(), MainBean.class);
					if (mainBean.getCode() == 0) {
						PointCountBean bean = gson.fromJson(responseInfo.result, PointCountBean.class);

						String dfh = String.valueOf(bean.getData().getDfh());
						if ( ! dfh.equals("0")) {
							jf_dfh.setText(dfh);
							jf_dfh.setVisibility(View.VISIBLE);
						}
						else {
							jf_dfh.setVisibility(View.GONE);
						}
						String dsh =  String.valueOf(bean.getData().getDsh());
						if ( ! dsh.equals("0")){
							jf_dsh.setVisibility(View.VISIBLE);
							jf_dsh.setText(dsh);
						}
						else {
							jf_dsh.setVisibility(View.GONE);
							Log.d("5-5-dddd", "dsh-->" +dsh);
						}

						// ysh is shown on jf_dpj, the third point badge.
						String ysh = String.valueOf(bean.getData().getYsh());
						Log.d("5-5-", "ysh-->" + ysh);
						if ( ! ysh.equals("0")){
							jf_dpj.setVisibility(View.VISIBLE);
							jf_dpj.setText(ysh);
						}
						else {
							jf_dpj.setVisibility(View.GONE);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					LogHandle.error("Vipui", "", e, "/VipUI/getpointCount/onSuccess");
				}

			}
			@Override
			public void onFailure(HttpException e, String s) {
			}
		});
	}


	/**
	 * After onRestart, Android calls onStart and then onResume, whose prepareData sends these
	 * requests again along with the others.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (TextUtils.isEmpty(Util.getDataOut(VipUI.this, "token"))) {
			return;
		}else {
			getCount();
			getMsgCount();
			getpointCount();
		}
	}

	/**
	 * Matches the register in setControlBasis, so EventBus no longer delivers to this activity
	 * once it is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Runs prepareData on every resume, including the first, so data and listeners are refreshed
	 * each time the screen comes to the front.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		prepareData();
	}


}
