/*
 * Describes each of the five bottom tabs of the main screen: a tag string, a radio button view id,
 * a display title and the screen class to show. Each constant also holds a RadioButton reference
 * that is set at runtime and shared across the whole process, because enum constants are
 * singletons.
 */
package com.lannevan.soft.ui.enums;

import android.widget.RadioButton;

import com.lannevan.soft.R;
import com.lannevan.soft.ui.find.FindUI;
import com.lannevan.soft.ui.home.HomeUI;
import com.lannevan.soft.ui.mall.MallUI;
import com.lannevan.soft.ui.shopcar.ShopCarUI;
import com.lannevan.soft.ui.vip.VipUI;

/**
 * 主页tab的item需要
 */
public enum EnumTAB {
	TAB1("tab1",R.id.rb_tab_1, "首页",HomeUI.class), TAB2("tab2",R.id.rb_tab_2,
			"分类",MallUI.class), TAB3("tab3",R.id.rb_tab_3,
					"平台简介",FindUI.class), TAB4("tab4",R.id.rb_tab_4, "购物车",
							ShopCarUI.class), TAB5("tab5",R.id.rb_tab_5, "商户中心",
									VipUI.class);

	private int id;
	private String title;
	private String tag;
	private Class<?> clazz;

	EnumTAB(String tag,int id, String title, Class<?> clazz) {
		this.tag = tag;
		this.id = id;
		this.title = title;
		this.clazz=clazz;
	}

	public int getId() {
		return id;
	}
	
	public String getTag() {
	    return tag;
	}

	public String getTitle() {
		return title;
	}

	public Class<?> getClazz() {
		return clazz;
	}

	/**
	 * Set only through setRadioButton, so it is null until that call is made.
	 */
	private RadioButton radioButton;

	public void setRadioButton(RadioButton radioButton) {
		this.radioButton = radioButton;
	}

	public RadioButton getRadioButton() {
		return radioButton;
	}
}
