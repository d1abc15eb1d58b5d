/*
 * Plain holder of twelve values, one area string and eleven ints, each with a getter and setter.
 * It computes nothing, so any relation between the start and extra counts and prices is worked out
 * by the code that reads it.
 */
package com.lannevan.soft.beans;

public class FreightBean {

    /**
     * A single free-form string; any list format inside it is not parsed here.
     */
    private String areas;
    private int attrID;// 属性ID
    private int attrStatus;// 属性状态
    private int elseCount;// 续件数量
    /**
     * Prices are ints, so fractional amounts cannot be held; this class does not fix a unit.
     */
    private int elsePrice;// 续件价格
    private int firstCount;// 起步数量
    private int firstPrice;// 起步价格
    private int freightID;// 运费ID
    private int freightStatus;// 运费状态
    /**
     * Stored and returned unchanged; no meaning is given to it here.
     */
    private int num;
    /**
     * A plain int code with no constants or range check, so any int is accepted.
     */
    private int pricingmode;// 计价方式
    private int shopID;// 店铺ID

    public String getAreas() {
        return areas;
    }

    public void setAreas(String areas) {
        this.areas = areas;
    }

    public int getAttrID() {
        return attrID;
    }

    public void setAttrID(int attrID) {
        this.attrID = attrID;
    }

    public int getAttrStatus() {
        return attrStatus;
    }

    public void setAttrStatus(int attrStatus) {
        this.attrStatus = attrStatus;
    }

    public int getElseCount() {
        return elseCount;
    }

    public void setElseCount(int elseCount) {
        this.elseCount = elseCount;
    }

    public int getElsePrice() {
        return elsePrice;
    }

    /**
     * Setters accept zero and negatives without checks.
     */
    public void setElsePrice(int elsePrice) {
        this.elsePrice = elsePrice;
    }

    public int getFirstCount() {
        return firstCount;
    }

    public void setFirstCount(int firstCount) {
        this.firstCount = firstCount;
    }

    public int getFirstPrice() {
        return firstPrice;
    }

    public void setFirstPrice(int firstPrice) {
        this.firstPrice = firstPrice;
    }

    public int getFreightID() {
        return freightID;
    }

    public void setFreightID(int freightID) {
        this.freightID = freightID;
    }

    public int getFreightStatus() {
        return freightStatus;
    }

    public void setFreightStatus(int freightStatus) {
        this.freightStatus = freightStatus;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getPricingmode() {
        return pricingmode;
    }

    public void setPricingmode(int pricingmode) {
        this.pricingmode = pricingmode;
    }

    public int getShopID() {
        return shopID;
    }

    public void setShopID(int shopID) {
        // Stores the id as given; nothing links it to other records.
        this.shopID = shopID;
    }
}
