/*
 * Builds a horizontal strip of radio buttons over a ViewPager, one per list item, and keeps a
 * sliding cursor view, the checked button and the current page in step. Every setter must be
 * called before info(). info() reads the screen width, places the cursor, attaches the pager and
 * group listeners, inflates the buttons, checks the first one and then installs the fragment
 * adapter. Each button is one fifth of the screen wide and gets the id radioButton00 plus its
 * index, so subtracting radioButton00 from a checked id yields the page index.
 */
package com.lidroid.mutils.fragpage;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lidroid.mutils.utils.Log;
import com.lidroid.mutils.utils.Utils;

import java.util.List;

/**
 * 常规FragmentPage
 *
 */
public class BasePageUtils<T extends BaseMenuBean> {

	private FragmentActivity activity;

	private RadioGroup radioGroup = null;
	private View cursor = null;
	private HorizontalScrollView horizontalScrollView = null;
	private ViewPager viewPager = null;
	private int radioLayoutID;
	/**
	 * Base id for the generated buttons; ids radioButton00 to radioButton00 plus the list size
	 * minus one must not collide with other views.
	 */
	private int radioButton00;
	private List<T> list;

	/**
	 * Screen width in pixels, filled by info() and read later by both listeners.
	 */
	private int width;

	public void setActivity(FragmentActivity activity) {
		this.activity = activity;
	}

	public void setRadioGroup(RadioGroup radioGroup) {
		this.radioGroup = radioGroup;
	}

	public void setCursor(View cursor) {
		this.cursor = cursor;
	}

	public void setHorizontalScrollView(
			HorizontalScrollView horizontalScrollView) {
		this.horizontalScrollView = horizontalScrollView;
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
	}

	public void setRadioLayoutID(int radioLayoutID) {
		this.radioLayoutID = radioLayoutID;
	}

	public void setRadioButton00(int radioButton00) {
		this.radioButton00 = radioButton00;
	}

	public void setList(List<T> list) {
		this.list = list;
	}

	public void info() {
		if (this.activity == null) {
			Log.e("");
			return;
		}
		// 获取屏幕的分辨率
		DisplayMetrics dm = new DisplayMetrics();
		// Reads the display size from the activity's window, so info() needs an attached activity.
		this.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		// 指示器
		@SuppressWarnings("deprecation")
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.cursor
				.getLayoutParams();
		// Places a 50dp cursor so its middle sits at one eighth of the screen width; with width
		// 1080 and dip2px returning 150 the left margin is 135 - 75 = 60.
		params.setMargins(width / 8 - Utils.dip2px(this.activity, 50) / 2, 0, 0,
				0);
		this.cursor.setLayoutParams(params);
		// 指示器处理
		this.viewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int position) {
						RadioButton radioButton = (RadioButton) BasePageUtils.this.radioGroup
								.getChildAt(position);
						int left = radioButton.getLeft();
						int right = radioButton.getRight();
						// Scrolls so the selected button's centre lands mid-screen: with width
						// 1080 and a button from 648 to 864, the target is 648 - 540 + 108 = 216.
						BasePageUtils.this.horizontalScrollView
								.smoothScrollTo(left - width / 2
										+ (right - left) / 2, 0);
					}

					@Override
					public void onPageScrolled(int position,
							float positionOffset, int positionOffsetPixels) {
						// An offset of zero means the pager has settled on a page, so that page's
						// button is checked; otherwise the cursor is dragged along with the swipe.
						if (positionOffset == 0) {
							RadioButton radioButton = (RadioButton) BasePageUtils.this.radioGroup
									.getChildAt(position);
							if (radioButton != null) {
								radioButton.setChecked(true);
							}
						} else {
							// Cursor centre follows the fractional page: with width 1080 (tab
							// 216), position 1 and offset 0.5, x = 324 + 108 - 75 = 357 if the
							// cursor is 150px.
							int x = (int) ((position + positionOffset)
									* (width / 5) + width / 10 - Utils.dip2px(
									BasePageUtils.this.activity, 50) / 2);
							params.setMargins(x, 0, 0, 0);
							BasePageUtils.this.cursor.setLayoutParams(params);
						}
					}

					@Override
					public void onPageScrollStateChanged(int arg0) {

					}
				});
		// 切换页面处理
		this.radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (params != null) {
							// Same formula as during a swipe but with the whole page index
							// checkedId - radioButton00, after which the pager is moved to that
							// page.
							int x = (checkedId - radioButton00) * (width / 5)
									+ width
									/ 10
									- Utils.dip2px(BasePageUtils.this.activity,
											50) / 2;
							params.setMargins(x, 0, 0, 0);
							BasePageUtils.this.cursor.setLayoutParams(params);
							BasePageUtils.this.viewPager
									.setCurrentItem(checkedId - radioButton00);
						}
					}
				});
		// The list must be non-null; with an empty list no button is added and the first-child
		// check below gets null.
		for (int i = 0; i < list.size(); i++) {
			RadioButton radioButton = (RadioButton) LayoutInflater.from(
					activity).inflate(radioLayoutID, null);
			radioButton.setWidth(width / 5);
			radioButton.setId(radioButton00 + i);
			radioButton.setText(list.get(i).getBaseMenuBeanTitle());
			// The menu bean id is kept as the tag so callers can map a button back to its item.
			radioButton.setTag(list.get(i).getBaseMenuBeanID());
			this.radioGroup.addView(radioButton);
		}
		((RadioButton) this.radioGroup.getChildAt(0)).setChecked(true);
		// The adapter receives the same list, so page i always matches button i.
		@SuppressWarnings({ "unchecked", "rawtypes" })
		BaseFragmentAdapter<T> baseFragmentAdapter = new BaseFragmentAdapter(
				this.activity.getSupportFragmentManager());
		baseFragmentAdapter.setList(list);
		this.viewPager.setAdapter(baseFragmentAdapter);
	}

}
