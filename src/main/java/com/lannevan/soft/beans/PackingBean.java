/*
 * Holds one packaging option's data as a mutable, serializable bean: unit, counts, limits, price,
 * stock, SKU code, retail flag, buyer counts, activity flags and ski-related fields. It has no
 * logic beyond getters and setters that read and write one field each. The one exception is the
 * date, which is filled with the current time when the object is built. Primitive fields start at
 * 0 or false, and boxed or String fields start as null until something sets them.
 */
package com.lannevan.soft.beans;

import java.io.Serializable;
import java.util.Date;

/**
 *				包装信息
 */
public class PackingBean implements Serializable {

	private String fullactinfo;

	/**
	 * Reads the package-private isretail field, which starts at 0 (non-retail) until set, so
	 * classes in the same package can also change it directly.
	 */
	public int getIsretail() {
		return isretail;
	}

	/**
	 * 1 是零售包  0 非零售
	 */
	public void setIsretail(int isretail) {
		this.isretail = isretail;
	}
	/**
	 * 1 是零售包  0 非零售
	 */
	int isretail;

	/**
	 * acttype starts at 0 and isact at false until set, so an unfilled bean reads as having no
	 * activity.
	 */
	private int acttype;
	private boolean isact;
	public int getActtype() {
		return acttype;
	}

	public void setActtype(int acttype) {
		this.acttype = acttype;
	}

	public String getFullactinfo() {
		return fullactinfo;
	}

	public void setFullactinfo(String fullactinfo) {
		this.fullactinfo = fullactinfo;
	}

	public boolean isact() {
		return isact;
	}

	public void setIsact(boolean isact) {
		this.isact = isact;
	}

	/**
	 * Both counts are primitive, so a bean that was never filled reports 0 reserved and 0 bought
	 * rather than an unknown value.
	 */
	private int prebuyercount;//	已预约数量
	private int totalbuyercount;//	已购买数量

	public int getPrebuyercount() {
		return prebuyercount;
	}

	public void setPrebuyercount(int prebuyercount) {
		this.prebuyercount = prebuyercount;
	}

	public int getTotalbuyercount() {
		return totalbuyercount;
	}

	public void setTotalbuyercount(int totalbuyercount) {
		this.totalbuyercount = totalbuyercount;
	}
	/**
	 * Boxed Boolean, null until set; using getIspackage() directly in an if statement would unbox
	 * null and throw NullPointerException.
	 */
	private Boolean ispackage;

	public Boolean getIspackage() {
		return ispackage;
	}

	public void setIspackage(Boolean ispackage) {
		this.ispackage = ispackage;
	}

	/**
	 * These boxed fields stay null until set, so a caller that unboxes one to int before it is
	 * set, for example to compare mincount with maxcount, gets NullPointerException.
	 */
	private Integer id;// 包装id
	private String uint;//包装单位
	private Integer unitcount;//包装单位根
	private Integer mincount;//	最小数量
	private Integer maxcount;//	最大数量
	private Integer limitcount;//	限额

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getUint() {
		return uint;
	}

	public void setUint(String uint) {
		this.uint = uint;
	}

	public Integer getUnitcount() {
		return unitcount;
	}

	public void setUnitcount(Integer unitcount) {
		this.unitcount = unitcount;
	}

	public Integer getMincount() {
		return mincount;
	}

	public void setMincount(Integer mincount) {
		this.mincount = mincount;
	}

	public Integer getMaxcount() {
		return maxcount;
	}

	public void setMaxcount(Integer maxcount) {
		this.maxcount = maxcount;
	}

	public Integer getLimitcount() {
		return limitcount;
	}

	public void setLimitcount(Integer limitcount) {
		this.limitcount = limitcount;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public Integer getStock() {
		return stock;
	}

	public void setStock(Integer stock) {
		this.stock = stock;
	}

	private Double price;// 包装价格
	private Integer stock;// 库存
	/**
	 * The ski fields are boxed or String, so each stays null until a setter fills it, and the
	 * times are kept as plain text with no parsing here.
	 */
	private Integer skiid;
	private Double skiprice;
	private String skitime;
	private String servicetime;
	public Integer getSkiid() {
		return skiid;
	}

	public void setSkiid(Integer skiid) {
		this.skiid = skiid;
	}

	public Double getSkiprice() {
		return skiprice;
	}

	public void setSkiprice(Double skiprice) {
		this.skiprice = skiprice;
	}

	public String getSkitime() {
		return skitime;
	}

	public void setSkitime(String skitime) {
		this.skitime = skitime;
	}

	public String getServicetime() {
		return servicetime;
	}

	public void setServicetime(String servicetime) {
		this.servicetime = servicetime;
	}

	/**
	 * Captured once at construction, so a bean built and read a minute later still reports its
	 * creation time, not the read time.
	 */
	private Date NowDate= new Date(System.currentTimeMillis());

	/**
	 * Returns the stored Date object itself, so a caller that mutates it also changes this bean's
	 * value.
	 */
	public Date getNowDate() {
		return NowDate;
	}

	public void setNowDate(Date nowDate) {
		NowDate = nowDate;
	}

	public String getSkucode() {
		return skucode;
	}

	public void setSkucode(String skucode) {
		this.skucode = skucode;
	}

	private String skucode;// 包装编码
	
}
