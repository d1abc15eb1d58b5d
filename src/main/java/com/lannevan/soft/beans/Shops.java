/*
 * Holds one shop's cart data as a serializable bean: shop id and name, item count, money totals as
 * strings, selection and coupon flags, and several lists of nested items. Every method only reads
 * or replaces one field; no totals are computed here.
 */
package com.lannevan.soft.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Shops implements Serializable {
	/**
	 * A fixed serialVersionUID keeps previously serialized objects readable as long as the field
	 * layout stays compatible.
	 */
	private static final long serialVersionUID = -5590946579914582893L;

	private int activityid;

	public void setActivityid(int activityid) {
		this.activityid = activityid;
	}

	public int getActivityid() {
		return activityid;
	}

	public void setAsd(List<Asd> asd) {
		this.asd = asd;
	}

	public List<Asd> getAsd() {
		return asd;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getCount() {
		return count;
	}

	public void setCsd(List<Csd> csd) {
		this.csd = csd;
	}

	public List<Csd> getCsd() {
		return csd;
	}

	/**
	 * delmoney, freightMoney and totalmoney are strings, so they are stored exactly as given and
	 * not checked or added up.
	 */
	public void setDelmoney(String delmoney) {
		this.delmoney = delmoney;
	}

	public String getDelmoney() {
		return delmoney;
	}

	public void setFreightMoney(String freightMoney) {
		this.freightMoney = freightMoney;
	}

	public String getFreightMoney() {
		return freightMoney;
	}

	public void setIscoupon(boolean iscoupon) {
		this.iscoupon = iscoupon;
	}

	/**
	 * The boolean getters here use the get prefix, not is, except iscyjs().
	 */
	public boolean getIscoupon() {
		return iscoupon;
	}

	public void setIsselected(boolean isselected) {
		this.isselected = isselected;
	}

	public boolean getIsselected() {
		return isselected;
	}

	public void setPackscd(List<Packscd> packscd) {
		this.packscd = packscd;
	}

	public List<Packscd> getPackscd() {
		return packscd;
	}

	public void setShopid(int shopid) {
		this.shopid = shopid;
	}

	public int getShopid() {
		return shopid;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public String getShopname() {
		return shopname;
	}

	public void setSkuscd(List<Skuscd> skuscd) {
		this.skuscd = skuscd;
	}

	public List<Skuscd> getSkuscd() {
		return skuscd;
	}

	public void setTotalmoney(String totalmoney) {
		this.totalmoney = totalmoney;
	}

	public String getTotalmoney() {
		return totalmoney;
	}

	private int count;

	private List<Asd> asd;
	private boolean iscoupon;
	private boolean isselected;

	/**
	 * The selected count and selected total are also strings and are set independently of count
	 * and totalmoney, so nothing keeps them consistent.
	 */
	private String selectCount;

	public void setSelectCount(String selectCount) {
		this.selectCount = selectCount;
	}

	public String getSelectCount() {
		return selectCount;
	}

	public void setSelectTotalMoney(String selectTotalMoney) {
		this.selectTotalMoney = selectTotalMoney;
	}

	public String getSelectTotalMoney() {
		return selectTotalMoney;
	}

	private String selectTotalMoney;

	private List<Csd> csd;
	private String delmoney;
	private String freightMoney;

	private List<Packscd> packscd;
	private int shopid;
	private String shopname;
	/**
	 * Starts as an empty list, so getSkuscd() is non-null until setSkuscd(null) is called, while
	 * asd, csd and packscd stay null until set.
	 */
	private List<Skuscd> skuscd = new ArrayList<>();

	private String totalmoney;
	/**
	 * Defaults to true, so a newly built Shops reports true from iscyjs() until setIscyjs(false).
	 */
	private boolean iscyjs = true;

	public boolean iscyjs() {
		return iscyjs;
	}

	public void setIscyjs(boolean iscyjs) {
		this.iscyjs = iscyjs;
	}
}
