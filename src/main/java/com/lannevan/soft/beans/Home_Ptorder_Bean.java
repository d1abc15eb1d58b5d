/*
 * Holds an item's image and name as text, along with an integer id and an integer points value,
 * all stored as given.
 */
package com.lannevan.soft.beans;

public class Home_Ptorder_Bean {

    private String goodimg;
    private String goodname;
    private int id;
    /**
     * An int, so a value never set reads 0, and a sum over many items can overflow past
     * 2147483647.
     */
    private int points;

    public String getGoodimg() {
        return goodimg;
    }

    public void setGoodimg(String goodimg) {
        this.goodimg = goodimg;
    }

    public String getGoodname() {
        return goodname;
    }

    public void setGoodname(String goodname) {
        this.goodname = goodname;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }
}
