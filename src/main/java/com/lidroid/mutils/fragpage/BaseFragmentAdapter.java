package com.lidroid.mutils.fragpage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class BaseFragmentAdapter<T extends BaseMenuBean> extends FragmentPagerAdapter {
	private List<T> list;

	public BaseFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	public void setList(List<T> list) {
		this.list = list;
		notifyDataSetChanged();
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
