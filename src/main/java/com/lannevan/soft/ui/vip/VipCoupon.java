/*
 * Shows coupons on three swipeable pages. Each page is a Coupon_list fragment whose "type"
 * argument is "1", "2" or "3", in tab order. The three tab labels, the ViewPager and a sliding
 * indicator view are kept in step. Tapping a tab sets the pager's current item. The page listener
 * then slides the indicator while scrolling and moves the selected state to the new page's tab.
 * The index field holds the position of the tab currently marked selected.
 */
package com.lannevan.soft.ui.vip;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nineoldandroids.view.ViewHelper;
import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.ui.BaseUI;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券
 */
@ContentView(R.layout.vip_coupon)
public class VipCoupon extends BaseUI {
	@ViewInject(R.id.tab_wsy)
	TextView tab_wsy;
	@ViewInject(R.id.tab_ysy)
	TextView tab_ysy;
	@ViewInject(R.id.tab_ygq)
	TextView tab_ygq;
	private int index;//当前Item索引
	private TextView[] tabs;
	@ViewInject(R.id.indicater)
	View indicater;
	@ViewInject(R.id.viewPager)
	ViewPager viewPager;
	private List<Fragment> frags;//容器

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		MyApplication.getInstance().addActivity(this);
		setTitle("优惠券");
		init();
	}

	@Override
	protected void prepareData() {

	}

	private void init() {
		frags = new ArrayList<Fragment>();
		Coupon_list vf = new Coupon_list();
		Bundle bundle = new Bundle();//创建Bundle
		bundle.putString("type", "1");
		vf.setArguments(bundle);
		Coupon_list vf1 = new Coupon_list();
		Bundle bundle1 = new Bundle();//创建Bundle
		bundle1.putString("type", "2");
		vf1.setArguments(bundle1);
		Coupon_list vf2 = new Coupon_list();
		Bundle bundle2 = new Bundle();//创建Bundle
		bundle2.putString("type", "3");
		vf2.setArguments(bundle2);
		frags.add(vf);
		frags.add(vf1);
		frags.add(vf2);
		// The tab order must match the frags order, because a page position is used directly as an
		// index into this array.
		tabs = new TextView[] {
				tab_wsy,
				tab_ysy,
				tab_ygq,};
		viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {
				int width = indicater.getWidth();
				// The offset is the page position plus the scroll fraction, times one indicator
				// width. For example, width 120 at page 1 with fraction 0.5 gives 120*1 + 120*0.5
				// = 180, so each page step moves the indicator exactly its own width.
				ViewHelper.setTranslationX(indicater, width * i + width * v);

			}

			@Override
			public void onPageSelected(int i) {
				// Clears the old tab before marking the new one, so at most one tab shows as
				// selected.
				tabs[index].setSelected(false);
				index = i;
				tabs[index].setSelected(true);
			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});
		// Starts on the first page with its tab already selected, so index and the highlighted tab
		// agree before any page change.
		index = 0;
		tabs[index].setSelected(true);
		viewPager.setCurrentItem(index);
	}
	//====给Viewpager上的fragment添加adpter
	class MyPagerAdapter extends FragmentPagerAdapter {
		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int arg0) {
			// Returns the fragment built in init for this position rather than creating a new one.
			return frags.get(arg0);
		}

		@Override
		public int getCount() {
			return frags.size();
		}
	}

	/**
	 * A tap only changes the pager's page. The tab highlight and the indicator follow through the
	 * page change listener.
	 */
	@OnClick({R.id.tab_wsy,R.id.tab_ysy, R.id.tab_ygq})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tab_wsy:
				viewPager.setCurrentItem(0);
				break;
			case R.id.tab_ysy:
				viewPager.setCurrentItem(1);
				break;
			case R.id.tab_ygq:
				viewPager.setCurrentItem(2);
				break;
		}
	}
}
