/*
 * Maps a JSON payload holding two coupon lists onto Java objects with Gson. platCoupon is a flat
 * list of coupon records, and supplierCoupon is a list of per-shop groups that each carry their
 * own coupon list. Every class here, including both nested levels, repeats the same four static
 * parsers: one object or one list, read either from the whole string or from the text under one
 * key of an outer JSON object. The getters and setters only store and return what Gson filled in;
 * nothing is validated or computed.
 */
package com.lannevan.soft.beans;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gson fills these fields by reflection and matches JSON keys to the field names exactly, since no
 * annotation renames them. Renaming a field therefore leaves it null after parsing, with no error.
 */
public class Coupon_a_Bean {

	/**
	 * Null when the JSON has no platCoupon key; Gson keeps the field's default and does not
	 * substitute an empty list.
	 */
	private List<PlatCouponBean> platCoupon;
	private List<SupplierCouponBean> supplierCoupon;
	
	/**
	 * Parses the whole string as one object. Malformed JSON surfaces as Gson's unchecked
	 * JsonSyntaxException, because nothing here catches it.
	 */
	public static Coupon_a_Bean objectFromData(String str) {

		return new Gson().fromJson(str, Coupon_a_Bean.class);
	}

	/**
	 * Two-stage parse: org.json reads str as an object, getString pulls the text stored under key,
	 * and Gson parses that text. A JSONException from either org.json step, such as str not being
	 * an object or key being absent, is printed and turns into a null result. Gson syntax errors
	 * are unchecked and still propagate to the caller.
	 */
	public static Coupon_a_Bean objectFromData(String str, String key) {

		try {
			JSONObject jsonObject = new JSONObject(str);

			return new Gson().fromJson(jsonObject.getString(key), Coupon_a_Bean.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Reached only after a caught JSONException, so callers must null-check the keyed variant.
		return null;
	}

	/**
	 * Expects str to be a JSON array of objects with the same keys as this class.
	 */
	public static List<Coupon_a_Bean> arrayCoupon_a_BeanFromData(String str) {

		// The anonymous TypeToken subclass keeps ArrayList<Coupon_a_Bean> as the element type at
		// run time. Passing a plain List.class would lose that type to erasure, and Gson would
		// fill the list with generic maps instead of beans.
		Type listType = new TypeToken<ArrayList<Coupon_a_Bean>>() {
		}.getType();

		return new Gson().fromJson(str, listType);
	}

	/**
	 * Same two-stage parse as the keyed objectFromData. On a JSONException, though, it returns a
	 * new empty list rather than null.
	 */
	public static List<Coupon_a_Bean> arrayCoupon_a_BeanFromData(String str, String key) {

		try {
			JSONObject jsonObject = new JSONObject(str);

			Type listType = new TypeToken<ArrayList<Coupon_a_Bean>>() {
			}.getType();

			return new Gson().fromJson(jsonObject.getString(key), listType);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// A fresh list on each failure, so adding to it affects no other caller.
		return new ArrayList<Coupon_a_Bean>();
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller's changes show up in this bean.
	 */
	public List<PlatCouponBean> getPlatCoupon() {
		return platCoupon;
	}

	/**
	 * Keeps the caller's list by reference.
	 */
	public void setPlatCoupon(List<PlatCouponBean> platCoupon) {
		this.platCoupon = platCoupon;
	}

	public List<SupplierCouponBean> getSupplierCoupon() {
		return supplierCoupon;
	}

	public void setSupplierCoupon(List<SupplierCouponBean> supplierCoupon) {
		this.supplierCoupon = supplierCoupon;
	}

	/**
	 * One coupon record in the flat list. Its eighteen fields match ShopCouponBean and
	 * LqCouponBean, so JSON keys such as couponid, facevalue and isuser map the same way for each.
	 */
	public static class PlatCouponBean {

		/**
		 * Numeric fields stay 0 when their key is missing, so a parsed 0 cannot be told apart from
		 * an absent value.
		 */
		private int couponid;
		private int couponissuetype;
		private String couponname;
		private String couponnum;
		private int coupontype;
		private int couponusetype;
		/**
		 * Amounts are binary doubles, so sums are inexact; for example, 0.1 + 0.2 yields
		 * 0.30000000000000004.
		 */
		private double facevalue;
		private double fullreductionvalue;
		/**
		 * Times are kept as raw strings, with no parsing or format check here.
		 */
		private String gettime;
		private int id;
		private boolean isuser;
		private String outtime;
		private String providetime;
		private int shopid;
		private String shopname;
		private int userid;
		private String usetime;
		private int usetypeid;
		/**
		 * Same contract as the outer objectFromData, producing a PlatCouponBean.
		 */
		public static PlatCouponBean objectFromData(String str) {

			return new Gson().fromJson(str, PlatCouponBean.class);
		}

		/**
		 * Null when org.json cannot read str or find key.
		 */
		public static PlatCouponBean objectFromData(String str, String key) {

			try {
				JSONObject jsonObject = new JSONObject(str);

				return new Gson().fromJson(jsonObject.getString(key), PlatCouponBean.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		public static List<PlatCouponBean> arrayPlatCouponBeanFromData(String str) {

			// TypeToken keeps the element type so that list items become PlatCouponBean instances.
			Type listType = new TypeToken<ArrayList<PlatCouponBean>>() {
			}.getType();

			return new Gson().fromJson(str, listType);
		}

		/**
		 * Empty list, not null, on a JSONException.
		 */
		public static List<PlatCouponBean> arrayPlatCouponBeanFromData(String str, String key) {

			try {
				JSONObject jsonObject = new JSONObject(str);

				Type listType = new TypeToken<ArrayList<PlatCouponBean>>() {
				}.getType();

				return new Gson().fromJson(jsonObject.getString(key), listType);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return new ArrayList<PlatCouponBean>();
		}

		public int getCouponid() {
			return couponid;
		}

		public void setCouponid(int couponid) {
			this.couponid = couponid;
		}

		public int getCouponissuetype() {
			return couponissuetype;
		}

		public void setCouponissuetype(int couponissuetype) {
			this.couponissuetype = couponissuetype;
		}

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

		public String getGettime() {
			return gettime;
		}

		public void setGettime(String gettime) {
			this.gettime = gettime;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		/**
		 * Boolean getter with the is prefix, giving isIsuser. Gson reads the field directly, so
		 * this name has no effect on JSON mapping.
		 */
		public boolean isIsuser() {
			return isuser;
		}

		public void setIsuser(boolean isuser) {
			this.isuser = isuser;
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

		public int getShopid() {
			return shopid;
		}

		public void setShopid(int shopid) {
			this.shopid = shopid;
		}

		public String getShopname() {
			return shopname;
		}

		public void setShopname(String shopname) {
			this.shopname = shopname;
		}

		public int getUserid() {
			return userid;
		}

		public void setUserid(int userid) {
			this.userid = userid;
		}

		public String getUsetime() {
			return usetime;
		}

		public void setUsetime(String usetime) {
			this.usetime = usetime;
		}

		public int getUsetypeid() {
			return usetypeid;
		}

		public void setUsetypeid(int usetypeid) {
			this.usetypeid = usetypeid;
		}
	}

	/**
	 * One per-shop group: a shop id plus that shop's coupons, nested one level deeper under the
	 * shopCoupon key.
	 */
	public static class SupplierCouponBean {

		/**
		 * This shopid and the shopid inside each ShopCouponBean are parsed separately, and nothing
		 * checks that they agree.
		 */
		private int shopid;
		/**
		 * Null if the shopCoupon key is absent.
		 */
		private List<ShopCouponBean> shopCoupon;
		public static SupplierCouponBean objectFromData(String str) {

			return new Gson().fromJson(str, SupplierCouponBean.class);
		}

		/**
		 * Null when org.json cannot read str or find key; Gson errors propagate.
		 */
		public static SupplierCouponBean objectFromData(String str, String key) {

			try {
				JSONObject jsonObject = new JSONObject(str);

				return new Gson().fromJson(jsonObject.getString(key), SupplierCouponBean.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		public static List<SupplierCouponBean> arraySupplierCouponBeanFromData(String str) {

			Type listType = new TypeToken<ArrayList<SupplierCouponBean>>() {
			}.getType();

			return new Gson().fromJson(str, listType);
		}

		/**
		 * Empty list instead of null on a JSONException.
		 */
		public static List<SupplierCouponBean> arraySupplierCouponBeanFromData(String str, String key) {

			try {
				JSONObject jsonObject = new JSONObject(str);

				Type listType = new TypeToken<ArrayList<SupplierCouponBean>>() {
				}.getType();

				return new Gson().fromJson(jsonObject.getString(key), listType);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return new ArrayList<SupplierCouponBean>();
		}

		public int getShopid() {
			return shopid;
		}

		public void setShopid(int shopid) {
			this.shopid = shopid;
		}

		/**
		 * Returns the live list, not a copy.
		 */
		public List<ShopCouponBean> getShopCoupon() {
			return shopCoupon;
		}

		public void setShopCoupon(List<ShopCouponBean> shopCoupon) {
			this.shopCoupon = shopCoupon;
		}

		/**
		 * Coupon record inside a supplier group, with the same eighteen fields as PlatCouponBean.
		 */
		public static class ShopCouponBean {

			private int couponid;
			private int couponissuetype;
			private String couponname;
			private String couponnum;
			private int coupontype;
			private int couponusetype;
			private double facevalue;
			private double fullreductionvalue;
			private String gettime;
			private int id;
			private boolean isuser;
			private String outtime;
			private String providetime;
			private int shopid;
			private String shopname;
			private int userid;
			private String usetime;
			private int usetypeid;
			public static ShopCouponBean objectFromData(String str) {

				return new Gson().fromJson(str, ShopCouponBean.class);
			}

			/**
			 * Null on a JSONException, as at the other levels.
			 */
			public static ShopCouponBean objectFromData(String str, String key) {

				try {
					JSONObject jsonObject = new JSONObject(str);

					return new Gson().fromJson(jsonObject.getString(key), ShopCouponBean.class);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				return null;
			}

			public static List<ShopCouponBean> arrayShopCouponBeanFromData(String str) {

				// The TypeToken keeps ShopCouponBean as the element type through erasure.
				Type listType = new TypeToken<ArrayList<ShopCouponBean>>() {
				}.getType();

				return new Gson().fromJson(str, listType);
			}

			/**
			 * Empty list on a JSONException.
			 */
			public static List<ShopCouponBean> arrayShopCouponBeanFromData(String str, String key) {

				try {
					JSONObject jsonObject = new JSONObject(str);

					Type listType = new TypeToken<ArrayList<ShopCouponBean>>() {
					}.getType();

					return new Gson().fromJson(jsonObject.getString(key), listType);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				return new ArrayList<ShopCouponBean>();
			}


			public int getCouponid() {
				return couponid;
			}

			public void setCouponid(int couponid) {
				this.couponid = couponid;
			}

			public int getCouponissuetype() {
				return couponissuetype;
			}

			public void setCouponissuetype(int couponissuetype) {
				this.couponissuetype = couponissuetype;
			}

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

			public String getGettime() {
				return gettime;
			}

			public void setGettime(String gettime) {
				this.gettime = gettime;
			}

			public int getId() {
				return id;
			}

			public void setId(int id) {
				this.id = id;
			}

			/**
			 * The is-prefixed boolean getter; the JSON key is still isuser.
			 */
			public boolean isIsuser() {
				return isuser;
			}

			public void setIsuser(boolean isuser) {
				this.isuser = isuser;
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

			public int getShopid() {
				return shopid;
			}

			public void setShopid(int shopid) {
				this.shopid = shopid;
			}

			public String getShopname() {
				return shopname;
			}

			public void setShopname(String shopname) {
				this.shopname = shopname;
			}

			public int getUserid() {
				return userid;
			}

			public void setUserid(int userid) {
				this.userid = userid;
			}

			public String getUsetime() {
				return usetime;
			}

			public void setUsetime(String usetime) {
				this.usetime = usetime;
			}

			public int getUsetypeid() {
				return usetypeid;
			}

			/**
			 * Like every accessor here, it stores the value without any range check.
			 */
			public void setUsetypeid(int usetypeid) {
				this.usetypeid = usetypeid;
			}
		}
	}
}
