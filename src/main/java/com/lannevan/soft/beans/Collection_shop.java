/*
 * Holds a shop entry with two ints, id and shopid, plus the shopimg, shopname and shopnum strings.
 */
package com.lannevan.soft.beans;

public class Collection_shop {

    /**
     * Kept separate from shopid; the two ints are set and read independently.
     */
    private int id;
    private int shopid;
    private String shopimg;
    private String shopname;
    /**
     * A String, so leading zeros or letters in the number are preserved.
     */
    private String shopnum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getShopid() {
        return shopid;
    }

    public void setShopid(int shopid) {
        this.shopid = shopid;
    }

    public String getShopimg() {
        return shopimg;
    }

    public void setShopimg(String shopimg) {
        this.shopimg = shopimg;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getShopnum() {
        return shopnum;
    }

    public void setShopnum(String shopnum) {
        this.shopnum = shopnum;
    }
}
