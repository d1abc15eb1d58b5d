/*
 * Address-change request screen that only sets its title and registers with MyApplication; it
 * loads no data, and back closes it.
 */
package com.lannevan.soft.ui.vip;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.ui.BaseUI;

@ContentView(R.layout.selectoraddressui)
public class SelectorAddressUI extends BaseUI {
	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("申请更换地址");
		MyApplication.getInstance().addActivity(SelectorAddressUI.this);

	}

	@Override
	protected void prepareData() {

	}

}
