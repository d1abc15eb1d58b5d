/*
 * Holds five fields: an int spuid, a title, a shop name, an image URL string spuimgurl and a
 * double price.
 */
package com.lannevan.soft.beans;

public class CollectGoodsBean {

    /**
     * Stored as a double, so decimal amounts such as 0.1 are held as the nearest binary value.
     */
    private double price;
    private String shopname;
    private int spuid;
    private String spuimgurl;
    private String title;

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public int getSpuid() {
        return spuid;
    }

    public void setSpuid(int spuid) {
        this.spuid = spuid;
    }

    public String getSpuimgurl() {
        return spuimgurl;
    }

    public void setSpuimgurl(String spuimgurl) {
        this.spuimgurl = spuimgurl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
