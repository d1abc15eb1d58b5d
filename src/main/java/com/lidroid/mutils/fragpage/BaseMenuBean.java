/*
 * Entry of a fragment pager menu: a title, an id object and the fragment BaseFragmentAdapter shows
 * for it.
 */
package com.lidroid.mutils.fragpage;

import android.support.v4.app.Fragment;

public abstract class BaseMenuBean {
	public abstract String getBaseMenuBeanTitle();

	public abstract Object getBaseMenuBeanID();

	public abstract Fragment getBaseMenuBeanFragment();
}
