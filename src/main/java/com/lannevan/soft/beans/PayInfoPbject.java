/*
 * Carries a payment result as five string fields (description, status, type, order number and
 * total amount) with plain getters and setters. The amount is kept as text, so any arithmetic
 * needs parsing elsewhere.
 */
package com.lannevan.soft.beans;

import java.io.Serializable;

public class PayInfoPbject implements Serializable{

	private String desc;
	private String statas;
	private String type;
	private String orderNun;
	private String totalMoeny;
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getStatas() {
		return statas;
	}
	public void setStatas(String statas) {
		this.statas = statas;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getOrderNun() {
		return orderNun;
	}
	public void setOrderNun(String orderNun) {
		this.orderNun = orderNun;
	}
	public String getTotalMoeny() {
		return totalMoeny;
	}
	public void setTotalMoeny(String totalMoeny) {
		this.totalMoeny = totalMoeny;
	}
	
	
}
