/*
 * Describes a package with an id, a name, a price, a boxed earlier price and the skus list, all
 * stored as given.
 */
package com.lannevan.soft.beans;

import java.util.ArrayList;

public class GoodPackageBean {

    /**
     * Boxed Double, so it can be null; unboxing it, as in double p = getOldprice(), then throws
     * NullPointerException.
     */
    private Double oldprice;
    private int packageID;
    private String packageName;
    private double packagePrice;
    /**
     * Declared as ArrayList, so only an ArrayList or a subclass of it can be assigned.
     */
    private ArrayList<GoodPackageListBean> skus;

    public Double getOldprice() {
        return oldprice;
    }

    public void setOldprice(Double oldprice) {
        this.oldprice = oldprice;
    }

    public int getPackageID() {
        return packageID;
    }

    public void setPackageID(int packageID) {
        this.packageID = packageID;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public double getPackagePrice() {
        return packagePrice;
    }

    public void setPackagePrice(double packagePrice) {
        this.packagePrice = packagePrice;
    }

    public ArrayList<GoodPackageListBean> getSkus() {
        return skus;
    }

    public void setSkus(ArrayList<GoodPackageListBean> skus) {
        this.skus = skus;
    }
}
