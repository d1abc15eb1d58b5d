/*
 * Pager adapter whose pages are the fragments of a list of BaseMenuBean items. setList swaps the
 * list and makes the pager discard and rebuild every page.
 */
package com.lidroid.mutils.fragpage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class BaseFragmentAdapter<T extends BaseMenuBean> extends FragmentPagerAdapter {
	private List<T> list;
	/**
	 * Bumped on each setList so item ids from older lists never repeat.
	 */
	private int generation;

	public BaseFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	public void setList(List<T> list) {
		this.list = list;
		generation++;
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		// Generation in the high 32 bits, position in the low ones; generation 1, position 2 gives
		// 4294967298. New ids make FragmentPagerAdapter create fresh fragments instead of reusing
		// ones tagged with the old id.
		return ((long) generation << 32) + position;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes notifyDataSetChanged remove every existing page.
		return POSITION_NONE;
	}

	@Override
	public Fragment getItem(int position) {
		return list.get(position).getBaseMenuBeanFragment();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}
}
