package com.lannevan.soft.ui.mall;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.lidroid.mutils.adapter.OnItemGridClickListener;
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
import com.lannevan.soft.adapter.MallGVItemAdapter;
import com.lannevan.soft.adapter.MallsGVAdapter;
import com.lannevan.soft.adapter.RecyclingPagerAdapter;
import com.lannevan.soft.beans.BaseBean;
import com.lannevan.soft.beans.HomeGVBean;
import com.lannevan.soft.beans.MallBean;
import com.lannevan.soft.beans.Nextclass;
import com.lannevan.soft.beans.adv;
import com.lannevan.soft.network.NetUtils;
import com.lannevan.soft.ui.BaseUI;
import com.lannevan.soft.ui.NearShopWebUI;
import com.lannevan.soft.ui.vip.MWebViewUI;
import com.lannevan.soft.ui.home.ShopDetail;
import com.lannevan.soft.ui.home.search.SearchUI;
import com.lannevan.soft.ui.vip.LoginRegist.LoginUI;
import com.lannevan.soft.utils.DensityUtils;
import com.lannevan.soft.utils.Util;
import com.lannevan.soft.utils.core.CaptureActivity;
import com.lannevan.soft.utils.core.StringUtils;
import com.lannevan.soft.utils.logs.LogHandle;
import com.lannevan.soft.utils.other.AdsTypeEnum;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@ContentView(R.layout.mall)
public class MallUI extends BaseUI implements
		OnItemGridClickListener<Object>, RadioGroup.OnCheckedChangeListener {

	@ViewInject(R.id.tv_type)
	private TextView tv_type;
	@ViewInject(R.id.mall_lv)
	private ListView gv;
	@ViewInject(R.id.rg_mall_type)
	private RadioGroup rg_mall_type;
	private MallGVItemAdapter<Nextclass> gvAdapter;
	private MallsGVAdapter<MallBean> gsAdapter;
	@ViewInject(R.id.msg_count)
	private TextView msg_count;
	@ViewInject(R.id.et_search)
	EditText et_search;
	List<adv> advlist;

	private ImageView imgs[];

	@ViewInject(R.id.indicater_container)
	LinearLayout indicater_container;
	@ViewInject(R.id.vp_banner)
	private ViewPager viewPager;
	MyPagerAdapter myPagerAdapter ;
	 @ViewInject(R.id.pagerContainer)
	 FrameLayout pagerContainer;
	private int currentIndex;

	@Override
	protected void setControlBasis() {
		setTitle("商城");
		// 注册订阅者
		EventBus.getDefault().register(this);
		backGone();
		rg_mall_type.setOnCheckedChangeListener(this);
		MyApplication.getInstance().addActivity(this);
	}
	int nums=0;

	@Override
	protected void prepareData() {
		gvAdapter = new MallGVItemAdapter<>();
		gsAdapter = new MallsGVAdapter<>();
		gv.setAdapter(gvAdapter);
		getNet();// 获取导航信息
		getMsgCount();
	}

	/**
	 * Runs when a "refresh" event is posted; the badge is reloaded only when a login token is
	 * stored.
	 */
	@Subscriber(tag = "refresh")
	public void refresh(int t) {
		if (TextUtils
				.isEmpty(Util.getDataOut(this, "token"))) {
			return;
		}
		getMsgCount();
	}

	@Override
	protected void back() {
		exit();

	}

	private List<MallBean> list;
	private List<MallBean> listq;

	private List<HomeGVBean> strings = new ArrayList<>();

	@Override
	protected void onResume() {
		// A null list means the first load never succeeded, so it is tried again; otherwise only a
		// pending category choice triggers a rebuild.
		if (list == null) {
			getNet();
		} else if (!"".equals(application.getType())) {
			setcheck();
		}
		super.onResume();
	}

	/**
	 * Rebuilds the category buttons from the cached list; unlike getNet it checks no button by
	 * default.
	 */
	private void setcheck() {

		LayoutInflater inflater = LayoutInflater.from(this);
		RadioButton rb;
		rg_mall_type.removeAllViews();
		RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(-1,
				DensityUtils.dp2px(this, 60));
		layoutParams.topMargin = 2;// 设置RadioButton的之间边距
		for (int i = 0; i < list.size(); i++) {
			rb = (RadioButton) inflater.inflate(R.layout.radiobutton, null);
			rb.setText(list.get(i).getName());
			// Button ids are the category id plus a fixed offset; onCheckedChanged subtracts the
			// same offset, so the two must stay in step.
			rb.setId(list.get(i).getId() + 0x7f46010f);
			rb.setPadding(DensityUtils.dp2px(this, 5), 0, 0, 0);
			rb.setGravity(Gravity.CENTER);
			rb.setLayoutParams(layoutParams);
			// The pending type is consumed once matched, so later resumes keep the user's own
			// choice.
			if (list.get(i).getName().equals(application.getType())) {
				rb.setChecked(true);
				application.setType("");
			}
			rg_mall_type.addView(rb);
			// strings is appended on every rebuild and never cleared, so it grows with repeated
			// loads.
			strings.add(new HomeGVBean(list.get(i).getName(), list.get(i)
					.getId() + 0x7f46010f));
		}
	}

	private void getNet() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("ch", "1");
		String url = getResources().getString(R.string.host)
				.concat(getString(R.string.goods_class));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
			@Override
			public void onSuccess(BaseBean baseBean) {
				LayoutInflater inflater = LayoutInflater.from(MallUI.this);
				list = JSONArray.parseArray(baseBean.getData(), MallBean.class);
				// listq is filled only once and is the source for getChildAdv, so ad data stays as
				// first loaded even when list is fetched again.
				if (listq == null) {
					listq = JSONArray.parseArray(baseBean.getData(),
							MallBean.class);
				}
				// Throws if the server returns an empty array, since element 0 is read without a
				// check.
				gvAdapter.setList(list.get(0).getNextclass());
				rg_mall_type.removeAllViews();
				RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
						-1, DensityUtils.dp2px(MallUI.this, 60));
				layoutParams.topMargin = 2;// 设置RadioButton的之间边距
				for (int i = 0; i < list.size(); i++) {
					RadioButton rb;
					rb = (RadioButton) inflater.inflate(R.layout.radiobutton,
							null);
					rb.setText(list.get(i).getName());
					rb.setId(list.get(i).getId() + 0x7f46010f);
					rb.setPadding(DensityUtils.dp2px(MallUI.this, 5), 0, 0, 0);
					rb.setGravity(Gravity.CENTER);
					rb.setLayoutParams(layoutParams);
					// The first category is checked by default; checking it fires
					// onCheckedChanged, which loads that category's children and banner.
					if (i == 0) {
						rb.setChecked(true);
					}
					rg_mall_type.addView(rb);
					strings.add(new HomeGVBean(list.get(i).getName(), list
							.get(i).getId() + 0x7f46010f));

				}
				// A pending category name in application.getType() overrides the default; setcheck
				// rebuilds the buttons and checks the matching one.
				if (!"".equals(application.getType())) {
					setcheck();
				}
			}

			@Override
			public void onFailure(String msg) {
				makeText(msg);
			}

		});
	}
	/**
	 * Returns a new MallBean holding field-by-field copies of the ads of the category whose id is
	 * fid; with no match the bean has no ads added.
	 */
	private MallBean getChildAdv(int fid){
		MallBean mallBean=new MallBean();
		for (MallBean l : listq) {
			if (l.getId() ==fid) {
				for (adv z : l.getAdv()) {//解决赋值的时候引用地址的问题
					adv e=new adv();
					e.setId(z.getId());
					e.setImgurl(z.getImgurl());
					e.setPagemark(z.getPagemark());
					e.setPosition(z.getPosition());
					e.setSort(z.getSort());
					e.setType(z.getType());
					e.setTypeid(z.getTypeid());
					e.setUrl(z.getUrl());
					e.setTypename(z.getTypename());
					mallBean.getAdv().add(e);
				}
				break;
			}
		}
		return mallBean;
	}

	/**
	 * Reloads the top-level classes and puts a fresh grid adapter on the list; parse or index
	 * errors are only logged.
	 */
	private void getNetss() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("ch", "1");
		String url = getResources().getString(R.string.host)
				.concat(getString(R.string.goods_class));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
			@Override
			public void onSuccess(BaseBean baseBean) {
				try {
					List<MallBean> list = JSONArray.parseArray(
							baseBean.getData(), MallBean.class);

					gvAdapter = new MallGVItemAdapter<>();
					gv.setAdapter(gvAdapter);
					gvAdapter.setList(list.get(0).getNextclass());
				} catch (Exception e) {
					e.printStackTrace();
					LogHandle.error("Mall", "", e, "MallUI/getNetss/onSuccess");
				}

			}

			@Override
			public void onFailure(String msg) {
				makeText(msg);
			}

		});
	}
	int ffid=0;

	/**
	 * Loads the child entries of category fid into the second grid adapter, replacing whichever
	 * adapter was set before.
	 */
	private void getNets(int fid) {
		try {
			// The ad banner is rebuilt only when the category changes; reselecting the same one
			// refreshes the grid list but keeps the banner.
			if (ffid != fid) {
				ffid = fid;
				//广告
				Message msg = handler.obtainMessage(1);
				msg.what = 1;
				msg.arg1 = fid;
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			makeText(e.getMessage());
		}

		RequestParams params = new RequestParams();
		params.addBodyParameter("ch", "1");
		params.addBodyParameter("fid", String.valueOf(fid));
		String url = getResources().getString(R.string.host)
				.concat(getString(R.string.goods_class));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {
				try {
					List<MallBean> list = JSONArray.parseArray(
							baseBean.getData(), MallBean.class);
					gv.setAdapter(gsAdapter);
					gsAdapter.setList(list);
				} catch (Exception e) {
					e.printStackTrace();
					LogHandle.error("Mall", "", e, "MallUI/getNets/onSuccess");
				}

			}

			@Override
			public void onFailure(String msg) {
				makeText(msg);
			}

		});
	}

	@Override
	public void OnItemClick(Object item, int position) {
		Intent intent = new Intent(getActivity(), MWebViewUI.class);
		intent.putExtra("title", "商品详情");
		intent.putExtra("url",
				"file:///android_asset/h5/mall_good_detial.html");
		startActivity(intent);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// An offset-removed id of -1 reloads the top-level classes into the grid adapter; any
		// other value is treated as a category id and loads its children.
		if ((checkedId - 0x7f46010f) == -1) {
			getNetss();
		} else {


			getNets(checkedId - 0x7f46010f);
		}
	}

	private boolean isRunning = false;
	boolean isfirst = true;

	@OnClick(value = { R.id.rl_type, R.id.tv_message, R.id.tv_home_scan,
			R.id.et_search })
	private void onclick(View v) {

		switch (v.getId()) {
		case R.id.rl_type:
			View view = LayoutInflater.from(this).inflate(
					R.layout.poptype_item, null);
			final PopupWindow pop = new PopupWindow(view,
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			pop.setTouchable(true);
			pop.setFocusable(true);
			// A background drawable is set so the outside-touch setting below can dismiss the
			// popup.
			pop.setBackgroundDrawable(new BitmapDrawable());
			pop.setOutsideTouchable(true);
			final TextView tv_sp = (TextView) view.findViewById(R.id.tv_type_sp);
			final TextView tv_gys = (TextView) view.findViewById(R.id.tv_type_gys);
			pop.showAsDropDown(et_search, 8, 3);
			tv_sp.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					tv_type.setText(tv_sp.getText().toString());
					item_type = "goods";
					pop.dismiss();
				}
			});
			tv_gys.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					tv_type.setText(tv_gys.getText().toString());
					item_type = "shop";
					pop.dismiss();

				}
			});

			break;
		// Without a stored token the user is sent to log in before opening messages.
		case R.id.tv_message:
			if (TextUtils.isEmpty(Util.getDataOut(this,
					"token"))) {
				startActivity(new Intent(this, LoginUI.class));
			} else {
				startActivity(new Intent(this, com.lannevan.soft.ui.vip.Message.class));
			}
			break;
		case R.id.tv_home_scan:
			startActivity(new Intent(this, CaptureActivity.class));
			break;
		// The search screen receives the type chosen in the dropdown, "goods" unless "shop" was
		// picked.
		case R.id.et_search:
			Intent intent = new Intent(this, SearchUI.class);
			intent.putExtra("type", item_type);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	private String item_type = "goods";

	/**
	 * Fetches the unread message count; the badge shows only when code is "0" and data is not "0",
	 * and it is hidden when data is "0".
	 */
	private void getMsgCount() {
		RequestParams p = new RequestParams();
		p.addBodyParameter("token",
				Util.getDataOut(this, "token"));
		p.addBodyParameter("ch", "1");
		p.addBodyParameter("recetype", "0");
		String url = getResources().getString(R.string.host)
				.concat(getString(R.string.getMessageCount));
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, url, p, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result.toString();
				try {
					JSONObject jo = new JSONObject(result);
					if (jo.getString("code").equals("0")) {
						if (!jo.getString("data").equals("0")) {
							msg_count.setVisibility(View.VISIBLE);
							msg_count.setText(jo.getString("data"));
						} else {
							msg_count.setVisibility(View.GONE);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					LogHandle.error("Mall", "", e,
							"/MallUI/getMsgCount/onSuccess");
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {

			}
		});
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:// 自动播放
				if (isRunning) {
					try {
						imgs[currentIndex].setSelected(false);
						// Auto-play steps one page every 4 seconds; index 0 wraps to count-2 and
						// the last index wraps to 1, and the page listener corrects landings on
						// padding pages.
						if (currentIndex == 0) {
							currentIndex = viewPager.getAdapter().getCount() - 2;
						} else if (currentIndex == viewPager.getAdapter()
								.getCount() - 1) {
							currentIndex = 1;
						} else {
							currentIndex++;
						}
						viewPager.setCurrentItem(currentIndex, true);
						handler.sendEmptyMessageDelayed(0, 4 * 1000);
					}
					catch (Exception e) {
						System.out.println(e.toString());
					}
				}
				break;
			case 1:
				// 更新图片数据并显示
				if (advlist != null) {
					advlist.clear();
				}
				// Copies this category's ads so padding this list never alters the cached entries
				// in listq; clearing the previous list above likewise only touches an earlier
				// copy.
				advlist = getChildAdv(msg.arg1).getAdv();//获取广告
				if (advlist.size() > 0) {
					adv adv1 = advlist.get(0);
					adv adv2 = advlist.get(advlist.size() - 1);
					// Pads the list for endless looping: the first real ad is put in front and the
					// last real ad appended, so three ads A,B,C become A,A,B,C,C (size 5) and the
					// real pages are indexes 1 to size-2.
					advlist.add(0, adv1);
					advlist.add(adv2);
					isRunning = false;
					displayViewPager(isfirst);
					if (isfirst) {
						isfirst = false;
					}
					viewPager.setVisibility(View.VISIBLE);
					pagerContainer.setVisibility(View.VISIBLE);
				} else {
					viewPager.setVisibility(View.GONE);
					pagerContainer.setVisibility(View.GONE);
				}
				break;
			}
		};
	};

	/*
	 * 动态添加小圆点和绑定数据adapter
	 */
	private void displayViewPager(boolean isfirst) {
		try {
				int pageCount = advlist.size();
				imgs = new ImageView[pageCount];
				indicater_container.removeAllViews();
				for (int i = 0; i < pageCount; i++) {
					imgs[i] = new ImageView(this);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.setMargins(0, 0, 10, 0);// 每个小圆点的位置
					imgs[i].setLayoutParams(lp);
					
					// 设置方案圆点选择器资源
					imgs[i].setImageResource(R.drawable.viewpager_indicater_selector);
					// The two padding pages at each end get hidden dots, so the visible dot count
					// equals the number of real ads.
					if (i == 0 ||i==imgs.length-1) {
						imgs[i].setVisibility(View.GONE);
					}
					indicater_container.addView(imgs[i]);
				}

				viewPager.setAdapter(new MyPagerAdapter(advlist, MallUI.this));
			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					try {
						imgs[currentIndex].setSelected(false);
						// Landing on a padding page jumps without animation to the matching real
						// page: position 0 goes to count-2 and position count-1 goes to 1, so
						// swiping never reaches an end.
						if (position == 0) {
							currentIndex = viewPager.getAdapter().getCount() - 2;
							viewPager.setCurrentItem(currentIndex, false);
						} else if (position == viewPager.getAdapter().getCount() - 1) {
							currentIndex = 1;
							viewPager.setCurrentItem(currentIndex, false);
						} else {
							currentIndex = position;
						}
						imgs[currentIndex].setSelected(true);
					} catch (Exception e) {
						makeText(e.getMessage());
						System.out.println(e.toString());
					}
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
			// Starts on index 1, the first real ad, because index 0 is padding.
			currentIndex = 1;
			imgs[currentIndex].setSelected(true);
			viewPager.setCurrentItem(1);

			isRunning = true;
			// Removing any pending tick first keeps a single auto-play loop running when ads are
			// reloaded for another category.
			handler.removeMessages(0);
			handler.sendEmptyMessageDelayed(0, 4 * 1000);
		} catch (Exception e) {
			makeText(e.getMessage());
			System.out.println(e.toString());
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistering pairs with the register call in setControlBasis so the bus drops this
		// activity once it is destroyed.
		super.onDestroy();
		// 不要忘记反注册
		EventBus.getDefault().unregister(this);
		handler.removeCallbacksAndMessages(null);
	}

	class MyPagerAdapter extends RecyclingPagerAdapter implements
			View.OnClickListener {

		List<adv> ads;
		Context context;

		public MyPagerAdapter(List<adv> ads, Context context) {
			super();
			this.ads = ads;
			this.context = context;
		}

		@Override
		public int getCount() {
			return ads.size();
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup container) {
			try {
				final ViewHolder viewHolder;
				if (convertView == null) {
					convertView = LayoutInflater.from(getActivity()).inflate(
							R.layout.clipviewpager_item, container, false);
					viewHolder = new ViewHolder(convertView);
					// The holder shares the adapter's own list, so the click handler resolves ads
					// by position from that same list.
					viewHolder.setBean(ads);
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) convertView.getTag();
				}
				// Ads with an empty image url show the launcher icon in place of a loaded image.
				if (ads.get(position).getImgurl().equals("")) {
					viewHolder.image.setImageResource(R.drawable.ic_launcher);
				} else {
					MyApplication.bitmapUtils.display(viewHolder.image, ads
							.get(position).getImgurl());
				}
				Util.saveDataInto(context, "imgurl", ads.get(position)
						.getImgurl());
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							ViewHolder viewHolder = (ViewHolder) v.getTag();
							List<adv> bean = viewHolder.getBean();
							String typename = bean.get(position).getTypename();
							if (StringUtils.isNull(typename)) {
								typename = "广告";
							}
							// The ad type is used as an ordinal into AdsTypeEnum; an out-of-range
							// value throws and is shown as a toast.
							switch (AdsTypeEnum.values()[bean.get(position).getType()]) {
							case 商品:
								Intent intent = new Intent(MallUI.this,
										NearShopWebUI.class);
								// Product ads open a local page with the product id, channel and
								// the stored login token in its query string.
								String url = "file:///android_asset/h5/ProductDetails.html?sid="
										+ bean.get(position).getTypeid()
										+ "&ch=" + "1"
										+ "&token=" + Util
											.getDataOut(MallUI.this, "token");
								intent.putExtra("url", url);
								intent.putExtra("isYsType", 0);
								startActivity(intent);
								break;
							case 店铺:
								Intent intent1 = new Intent(MallUI.this,
										ShopDetail.class);
								intent1.putExtra("shop_id",
										String.valueOf(bean.get(position)
												.getTypeid()));
								startActivity(intent1);
								break;
							case 外部链接:
								Intent intent2 = new Intent(MallUI.this,
										MWebViewUI.class);
								intent2.putExtra("url", bean.get(position)
										.getUrl());
								intent2.putExtra("title", typename);
								startActivity(intent2);
								break;
							case 专题:
								Intent intent3 = new Intent(MallUI.this,
										MWebViewUI.class);
								intent3.putExtra("url", getResources()
										.getString(R.string.host)
										.concat("/art/artinfo.html" + "?" + "id=")
										.concat(bean.get(position).getTypeid() + "")
										.concat("&name=")
										.concat(typename));
								intent3.putExtra("title", typename);
								startActivity(intent3);
								break;
							}
						} catch (Exception e) {
							Toast.makeText(MallUI.this, e.getMessage(), 1).show();
						}
					}
				});
			} catch (Exception e) {
				makeText(e.getMessage());
				System.out.println(e.toString());
			}
			return convertView;
		}

		@Override
		public void onClick(View v) {

		}

		class ViewHolder {
			View v;
			ImageView image;
			List<adv> bean;
			adv adsbean;

			public List<adv> getBean() {
				return bean;
			}

			public void setBean(List<adv> bean) {
				this.bean = bean;
			}

			public adv getAdsbean() {
				return adsbean;
			}

			public void setAdsbean(adv adsbean) {
				this.adsbean = adsbean;
			}

			public ViewHolder(View v) {
				this.v = v;
				image = (ImageView) v.findViewById(R.id.viewpager_round_img);
			}
		}
	}

}
