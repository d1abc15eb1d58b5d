/*
 * Holds a reduced coupon record and parses it from JSON with Gson, either from the whole string or
 * from the text under one key of an outer object, as a single object or as a list. It keeps ten of
 * the eighteen fields the other coupon beans carry, without couponid, couponissuetype, gettime,
 * isuser, shopid, userid, usetime or usetypeid.
 */
package com.lannevan.soft.beans;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponlqBean {

	private String couponname;
	private String couponnum;
	private int coupontype;
	private int couponusetype;
	/**
	 * Amounts are doubles and missing keys leave them at 0.0.
	 */
	private double facevalue;
	private double fullreductionvalue;
	private int id;
	/**
	 * Times stay as raw strings.
	 */
	private String outtime;
	private String providetime;
	private String shopname;

	public static CouponlqBean objectFromData(String str) {

		// Malformed JSON throws Gson's unchecked JsonSyntaxException.
		return new Gson().fromJson(str, CouponlqBean.class);
	}

	/**
	 * Returns null when org.json cannot read str or find key; Gson syntax errors are not caught.
	 */
	public static CouponlqBean objectFromData(String str, String key) {

		try {
			JSONObject jsonObject = new JSONObject(str);

			return new Gson().fromJson(jsonObject.getString(key), CouponlqBean.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	public static List<CouponlqBean> arrayCouponlqBeanFromData(String str) {

		// The anonymous TypeToken keeps CouponlqBean as the element type at run time, so items are
		// not left as generic maps.
		Type listType = new TypeToken<ArrayList<CouponlqBean>>() {
		}.getType();

		return new Gson().fromJson(str, listType);
	}

	/**
	 * Same keyed lookup, but returns an empty list rather than null on a JSONException.
	 */
	public static List<CouponlqBean> arrayCouponlqBeanFromData(String str, String key) {

		try {
			JSONObject jsonObject = new JSONObject(str);

			Type listType = new TypeToken<ArrayList<CouponlqBean>>() {
			}.getType();

			return new Gson().fromJson(jsonObject.getString(key), listType);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return new ArrayList<CouponlqBean>();
	}


	/**
	 * Getters return exactly what Gson or a setter stored, possibly null for strings.
	 */
	public String getCouponname() {
		return couponname;
	}

	public void setCouponname(String couponname) {
		this.couponname = couponname;
	}

	public String getCouponnum() {
		return couponnum;
	}

	public void setCouponnum(String couponnum) {
		this.couponnum = couponnum;
	}

	public int getCoupontype() {
		return coupontype;
	}

	public void setCoupontype(int coupontype) {
		this.coupontype = coupontype;
	}

	public int getCouponusetype() {
		return couponusetype;
	}

	public void setCouponusetype(int couponusetype) {
		this.couponusetype = couponusetype;
	}

	public double getFacevalue() {
		return facevalue;
	}

	public void setFacevalue(double facevalue) {
		this.facevalue = facevalue;
	}

	public double getFullreductionvalue() {
		return fullreductionvalue;
	}

	public void setFullreductionvalue(double fullreductionvalue) {
		this.fullreductionvalue = fullreductionvalue;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getOuttime() {
		return outtime;
	}

	public void setOuttime(String outtime) {
		this.outtime = outtime;
	}

	public String getProvidetime() {
		return providetime;
	}

	public void setProvidetime(String providetime) {
		this.providetime = providetime;
	}

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}
}
