/*
 * Holds cart-wide totals and the per-shop list as a Serializable holder; amountpayable, delmoney
 * and money are strings, so any arithmetic on them needs parsing first.
 */
package com.lannevan.soft.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
* 购物车列表
*/
	
public class CartList implements Serializable{
	
	/**
	 * Fixed version id, so previously serialized CartList data stays compatible only while this
	 * value is unchanged.
	 */
	private static final long serialVersionUID = 4814806444431483513L;
	private String amountpayable;
	private int count;
	private String delmoney;
	private boolean isselected;
	private String money;
	private int selectedcount;
	/**
	 * Starts as an empty list, but setShops stores whatever list it gets, null included, and
	 * getShops returns that same reference.
	 */
	private List<Shops> shops = new ArrayList<Shops>();
	public void setAmountpayable(String amountpayable){
		this.amountpayable = amountpayable;
	}
	public String getAmountpayable(){
		return this.amountpayable;
	}
	public void setCount(int count){
		this.count = count;
	}
	public int getCount(){
		return this.count;
	}
	public void setDelmoney(String delmoney){
		this.delmoney = delmoney;
	}
	public String getDelmoney(){
		return this.delmoney;
	}
	public void setIsselected(boolean isselected){
		this.isselected = isselected;
	}
	public boolean getIsselected(){
		return this.isselected;
	}
	public void setMoney(String money){
		this.money = money;
	}
	public String getMoney(){
		return this.money;
	}
	public void setSelectedcount(int selectedcount){
		this.selectedcount = selectedcount;
	}
	public int getSelectedcount(){
		return this.selectedcount;
	}
	public void setShops(List<Shops> shops){
		this.shops = shops;
	}
	public List<Shops> getShops(){
		return this.shops;
	}

}
