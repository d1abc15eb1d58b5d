/*
 * Holds a deduction amount, text fields, a selection flag, a numeric type with its display name
 * and two lists of related entries as a Serializable holder with no logic, so nothing here
 * computes delmoney or checks the lists.
 */
package com.lannevan.soft.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
* 购物车满减活动
*/
	
public class Asd implements Serializable{
	
	/**
	 * Fixed version id, so serialized instances stay compatible only while this value is left
	 * unchanged.
	 */
	private static final long serialVersionUID = 4216370453681419658L;
	private double delmoney;
	private String desc;
	/**
	 * Starts null, unlike skuscd, so getGifscd returns null until a list is set.
	 */
	private List<Gifscd> gifscd ;
	private int id;
	private boolean isselect;
	private String name;
	private List<Skuscd> skuscd = new ArrayList<Skuscd>();
	private int type;
	private String typename;
	
	public void setDelmoney(double delmoney){
		this.delmoney = delmoney;
	}
	public double getDelmoney(){
		return this.delmoney;
	}
	public void setDesc(String desc){
		this.desc = desc;
	}
	public String getDesc(){
		return this.desc;
	}
	public void setGifscd(List<Gifscd> gifscd){
		this.gifscd = gifscd;
	}
	public List<Gifscd> getGifscd(){
		return this.gifscd;
	}
	public void setId(int id){
		this.id = id;
	}
	public int getId(){
		return this.id;
	}
	public void setIsselect(boolean isselect){
		this.isselect = isselect;
	}
	public boolean getIsselect(){
		return this.isselect;
	}
	public void setName(String name){
		this.name = name;
	}
	public String getName(){
		return this.name;
	}
	/**
	 * Stores the passed list itself, and getSkuscd returns that same reference, so edits through
	 * either show up in this object; passing null replaces the initial empty list.
	 */
	public void setSkuscd(List<Skuscd> skuscd){
		this.skuscd = skuscd;
	}
	public List<Skuscd> getSkuscd(){
		return this.skuscd;
	}
	public void setType(int type){
		this.type = type;
	}
	public int getType(){
		return this.type;
	}
	public void setTypename(String typename){
		this.typename = typename;
	}
	public String getTypename(){
		return this.typename;
	}

}
