/*
 * Holds four values: a createtimetr string and three ints, fromtype, points and type, which
 * default to 0 until set.
 */
package com.lannevan.soft.beans;

public class SocreBean {

    private String createtimetr;
    private int fromtype;
    /**
     * An int with no sign or range check, so a negative value is stored as given.
     */
    private int points;
    private int type;

    public String getCreatetimetr() {
        return createtimetr;
    }

    public void setCreatetimetr(String createtimetr) {
        this.createtimetr = createtimetr;
    }

    public int getFromtype() {
        return fromtype;
    }

    public void setFromtype(int fromtype) {
        this.fromtype = fromtype;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
