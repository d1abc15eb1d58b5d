/*
 * Holds one shop item: id, sid, spikeid and type as ints, an imgs string, a title, a price and a
 * procount, each stored as set. Instances are collected in LocalstoreBean's list.
 */
package com.lannevan.soft.beans;

public class LocalShop {

    private int id;
    /**
     * A single String; nothing here splits it into several addresses.
     */
    private String imgs;
    private double price;
    private int procount;
    private int sid;
    private int spikeid;
    private String title;
    /**
     * Plain int that reads 0 until set; this class attaches no meaning to its values.
     */
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getProcount() {
        return procount;
    }

    public void setProcount(int procount) {
        this.procount = procount;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public int getSpikeid() {
        return spikeid;
    }

    public void setSpikeid(int spikeid) {
        this.spikeid = spikeid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
