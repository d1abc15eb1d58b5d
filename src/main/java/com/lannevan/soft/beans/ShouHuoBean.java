/*
 * Holds three values for one entry: count as a String, and orderdetaileid and skuid as ints.
 */
package com.lannevan.soft.beans;

public class ShouHuoBean {

    /**
     * Kept as a String, unlike the two ids, so arithmetic on it needs parsing and a null check
     * first.
     */
    private String count;
    private int orderdetaileid;
    private int skuid;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public int getOrderdetaileid() {
        return orderdetaileid;
    }

    public void setOrderdetaileid(int orderdetaileid) {
        this.orderdetaileid = orderdetaileid;
    }

    public int getSkuid() {
        return skuid;
    }

    public void setSkuid(int skuid) {
        this.skuid = skuid;
    }
}
