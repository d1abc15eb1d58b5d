/*
 * Groups LocalShop items under a dpName and an integer shopid; the list is stored and returned by
 * reference, so edits through getList() change it.
 */
package com.lannevan.soft.beans;

import java.util.List;

public class LocalstoreBean {

    private String dpName;
    private List<LocalShop> list;
    private int shopid;

    public String getDpName() {
        return dpName;
    }

    public void setDpName(String dpName) {
        this.dpName = dpName;
    }

    public List<LocalShop> getList() {
        return list;
    }

    public void setList(List<LocalShop> list) {
        this.list = list;
    }

    public int getShopid() {
        return shopid;
    }

    public void setShopid(int shopid) {
        this.shopid = shopid;
    }
}
