/*
 * Holds the values sent when adding an item to the cart: the cart item id, product id, quantity,
 * product type, flash-sale id and whether the item is selected. All six are ints with plain
 * getters and setters.
 */
package com.lannevan.soft.beans;

/**
 *      添购物车 提交数据
 */
public class addCartsBean {
    /**
     *   购物车的商品ID
     */
    private int sid;

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public int getProid() {
        return proid;
    }

    public void setProid(int proid) {
        this.proid = proid;
    }

    public int getProcount() {
        return procount;
    }

    public void setProcount(int procount) {
        this.procount = procount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * A newly built bean has spikeid 0 and type 0, which by the field comments means an ordinary
     * product that is not in a flash sale.
     */
    public int getSpikeid() {
        return spikeid;
    }

    public void setSpikeid(int spikeid) {
        this.spikeid = spikeid;
    }

    /**
     * The selection is sent as an int rather than a boolean, and it is 0 until setIssel is called.
     */
    public int getIssel() {
        return issel;
    }

    public void setIssel(int issel) {
        this.issel = issel;
    }

    /**
     * 商品ID
     */
    private int proid;

    /**
     * 数量
     */
    private int procount;
    /**
     * 商品类型 0: 商品 1:套餐（组合商品）2: 套装（1+1商品）
     */
    private int type;
    /**
     * 秒杀ID，普通商品传0
     */
    private int spikeid;
    /**
     * 加入购物车时是否选中
     */
    private int issel;
}
