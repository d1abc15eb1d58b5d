/*
 * Serializable holder of ten values, all strings except skuUnitID, with plain getters and setters
 * and no logic.
 */
package com.lannevan.soft.beans;

import java.io.Serializable;

public class GoodPackageListBean implements Serializable {
	/**
	 * The fixed UID keeps Java serialization matching across builds. Changing it makes previously
	 * serialized instances fail to load with InvalidClassException.
	 */
	private static final long serialVersionUID = -1526298003511513598L;
	private int skuUnitID;
	private String skuNum;
	private String unitcount;
	private String unitvalue;
	private String imgUrl;
	/**
	 * Prices and counts are strings, so callers must parse them before doing arithmetic; for
	 * example, "12.50" needs new BigDecimal("12.50").
	 */
	private String skuPrice;
	private String skuPackPrice;
	/**
	 * skuID is a string while skuUnitID is an int, so the two are compared differently.
	 */
	private String skuID;
	private String skuName;
	private String procount;
	
	
	public String getProcount() {
		return procount;
	}
	public void setProcount(String procount) {
		this.procount = procount;
	}
	public int getSkuUnitID() {
		return skuUnitID;
	}
	public void setSkuUnitID(int skuUnitID) {
		this.skuUnitID = skuUnitID;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public String getSkuID() {
		return skuID;
	}
	public void setSkuID(String skuID) {
		this.skuID = skuID;
	}
	public String getSkuName() {
		return skuName;
	}
	public void setSkuName(String skuName) {
		this.skuName = skuName;
	}
	public String getSkuNum() {
		return skuNum;
	}
	public void setSkuNum(String skuNum) {
		this.skuNum = skuNum;
	}
	public String getSkuPackPrice() {
		return skuPackPrice;
	}
	public void setSkuPackPrice(String skuPackPrice) {
		this.skuPackPrice = skuPackPrice;
	}
	public String getSkuPrice() {
		return skuPrice;
	}
	public void setSkuPrice(String skuPrice) {
		this.skuPrice = skuPrice;
	}
	/**
	 * A static accessor for the UID, not an instance property.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	public String getUnitcount() {
		return unitcount;
	}
	public void setUnitcount(String unitcount) {
		this.unitcount = unitcount;
	}
	public String getUnitvalue() {
		return unitvalue;
	}
	public void setUnitvalue(String unitvalue) {
		this.unitvalue = unitvalue;
	}

}
