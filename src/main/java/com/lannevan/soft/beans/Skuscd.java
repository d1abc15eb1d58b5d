/*
 * Holds one cart item's data and builds instances from JSON with Gson. The objectFromData and
 * arraySkuscdFromData helpers either parse the whole string, or first open it as an org.json
 * object and parse the string stored under a key. On a JSONException the keyed single-object
 * helper returns null, while the keyed list helper returns an empty list. Gson fills fields by
 * name, so JSON keys must match field names such as shopcartproid or spikeid.
 */
package com.lannevan.soft.beans;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Skuscd implements Serializable {
	private List<Asd> asd;

	public List<Asd> getAsd() {
		return asd;
	}

	public void setAsd(List<Asd> asd) {
		this.asd = asd;
	}

	private int count;
	private int maxcount;
	private int id;
	private String img;
	private boolean isselected;
	private int limitcount;
	private String name;
	private Double price;
	private int protype;
	private int prounit;
	private String actruleinfo;

	public int getMincount() {
		return mincount;
	}

	public void setMincount(int mincount) {
		this.mincount = mincount;
	}

	/**
	 * mincount and isretail are package-private ints, so classes in this package can change them
	 * without setters, and both default to 0.
	 */
	int mincount;
	public int getIsretail() {
		return isretail;
	}

	public void setIsretail(int isretail) {
		this.isretail = isretail;
	}
	/**
	 * 1 是零售包  0 非零售
	 */
	int isretail;
	public String getActruleinfo() {
		return actruleinfo;
	}

	public void setActruleinfo(String actruleinfo) {
		this.actruleinfo = actruleinfo;
	}
	/**
	 * Gson returns null for null or empty input, and throws its own unchecked JsonSyntaxException
	 * on malformed text, which this method does not catch.
	 */
	public static Skuscd objectFromData(String str) {

		return new Gson().fromJson(str, Skuscd.class);
	}
	/**
	 * Example: str {"sku":"{\"id\":3}"} with key "sku" yields a Skuscd whose id is 3. A missing
	 * key or malformed outer text raises JSONException, which is printed, and the method returns
	 * null.
	 */
	public static Skuscd objectFromData(String str, String key) {

		try {
			JSONObject jsonObject = new JSONObject(str);

			return new Gson().fromJson(jsonObject.getString(key), Skuscd.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	public static List<Skuscd> arraySkuscdFromData(String str) {

		// The anonymous TypeToken subclass keeps the generic type ArrayList<Skuscd> at runtime, so
		// Gson creates Skuscd elements instead of generic maps.
		Type listType = new TypeToken<ArrayList<Skuscd>>(){}.getType();

		return new Gson().fromJson(str, listType);
	}

	/**
	 * Returns an empty list rather than null when the outer JSON or the key fails. Gson errors in
	 * the inner text still propagate.
	 */
	public static List<Skuscd> arraySkuscdFromData(String str, String key) {

		try {
			JSONObject jsonObject = new JSONObject(str);

			Type listType = new TypeToken<ArrayList<Skuscd>>(){}.getType();

			return new Gson().fromJson(jsonObject.getString(key), listType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new ArrayList<>();
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getMaxcount() {
		return maxcount;
	}

	public void setMaxcount(int maxcount) {
		this.maxcount = maxcount;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public boolean getIsselected() {
		return isselected;
	}

	public void setIsselected(boolean isselected) {
		this.isselected = isselected;
	}

	public int getLimitcount() {
		return limitcount;
	}

	public void setLimitcount(int limitcount) {
		this.limitcount = limitcount;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Boxed Double, so it is null when the JSON has no price, and unboxing it then throws.
	 */
	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public int getProtype() {
		return protype;
	}

	public void setProtype(int protype) {
		this.protype = protype;
	}

	public int getProunit() {
		return prounit;
	}

	public void setProunit(int prounit) {
		this.prounit = prounit;
	}

	public int getShopcartproid() {
		return shopcartproid;
	}

	public void setShopcartproid(int shopcartproid) {
		this.shopcartproid = shopcartproid;
	}

	public String getSpecsinfo() {
		return specsinfo;
	}

	public void setSpecsinfo(String specsinfo) {
		this.specsinfo = specsinfo;
	}

	public int getSpikeid() {
		return spikeid;
	}

	public void setSpikeid(int spikeid) {
		this.spikeid = spikeid;
	}

	public int getStock() {
		return stock;
	}

	public void setStock(int stock) {
		this.stock = stock;
	}

	private int shopcartproid;
	private String specsinfo;
	private int spikeid;
	private int stock;
	/**
	 * Gson builds this class through its no-argument constructor, so this initializer runs and
	 * iscyjs stays true when the JSON omits it.
	 */
	private boolean iscyjs = true;

	public boolean iscyjs() {
		return iscyjs;
	}

	public void setIscyjs(boolean iscyjs) {
		this.iscyjs = iscyjs;
	}
}
