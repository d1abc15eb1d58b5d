/*
 * Receiving-address screen: it registers itself with MyApplication, sets its title, and its single
 * button opens WriteAddressUI.
 */
package com.lannevan.soft.ui.vip;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.ui.BaseUI;

/**
 * 收货地址界面
 */
@ContentView(R.layout.recivicegoodsui)
public class ReciveGoodsUI extends BaseUI {

	@ViewInject(value = R.id.id_new_address)
	private Button bt_new_add; // 新增收货地址框

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		MyApplication.getInstance().addActivity(ReciveGoodsUI.this);
		setTitle("收货地址");
	}

	@Override
	protected void prepareData() {
		// The listener is attached in prepareData rather than by annotation; each tap starts a new
		// WriteAddressUI.
		bt_new_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ReciveGoodsUI.this, WriteAddressUI.class));
			}
		});
	}

}
