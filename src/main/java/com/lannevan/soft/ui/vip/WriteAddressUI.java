/*
 * Address add and edit screen. It registers itself with the application, sets its title and closes
 * on back. prepareData is empty, so it loads no data.
 */
package com.lannevan.soft.ui.vip;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.ui.BaseUI;

/**
 * 添加与编辑地址
 */
@ContentView(R.layout.writeaddressui)
public class WriteAddressUI extends BaseUI {

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		MyApplication.getInstance().addActivity(this);
		setTitle("地址管理");
		
	}

	@Override
	protected void prepareData() {

	}

}
