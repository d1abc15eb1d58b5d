/*
 * Groups a double money value and a list of Prolist entries under one int shopid; the list starts
 * as null until set, and getProlist then returns that null.
 */
package com.lannevan.soft.beans;

import java.util.List;

public class CouponsBean {

    private double money;
    private List<Prolist> prolist;
    private int shopid;

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public List<Prolist> getProlist() {
        return prolist;
    }

    public void setProlist(List<Prolist> prolist) {
        this.prolist = prolist;
    }

    public int getShopid() {
        return shopid;
    }

    public void setShopid(int shopid) {
        this.shopid = shopid;
    }
}
