/*
 * Holds one coupon row: couponname and shopname, an int coupontype, two double amounts, facevalue
 * and fullreductionvalue, and two date-like strings, newDate and outtime.
 */
package com.lannevan.soft.beans;

public class CouponListBean {

    private String couponname;
    /**
     * An int that this class does not check or interpret.
     */
    private int coupontype;
    /**
     * Doubles, so decimal amounts are held as the nearest binary value.
     */
    private double facevalue;
    private double fullreductionvalue;
    /**
     * Both dates stay as text with no parsing or format check here, so comparing them needs a
     * conversion first.
     */
    private String newDate;
    private String outtime;
    private String shopname;

    public String getCouponname() {
        return couponname;
    }

    public void setCouponname(String couponname) {
        this.couponname = couponname;
    }

    public int getCoupontype() {
        return coupontype;
    }

    public void setCoupontype(int coupontype) {
        this.coupontype = coupontype;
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

    public String getNewDate() {
        return newDate;
    }

    public void setNewDate(String newDate) {
        this.newDate = newDate;
    }

    public String getOuttime() {
        return outtime;
    }

    public void setOuttime(String outtime) {
        this.outtime = outtime;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }
}
