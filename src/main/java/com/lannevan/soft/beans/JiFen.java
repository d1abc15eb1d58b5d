/*
 * Holds five values, count, id and points among them, all as strings, so none is parsed or checked
 * here.
 */
package com.lannevan.soft.beans;

public class JiFen {

    private String count;
    private String id;
    private String img;
    private String name;
    /**
     * As text it compares by characters: "10".compareTo("9") is negative, and Integer.parseInt on
     * it throws NumberFormatException for null or non-digit text.
     */
    private String points;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }
}
