/*
 * Plain holder of eleven values with getters and setters and no logic. price is a primitive
 * double, while yPrice is a boxed Double, so only yPrice can be null.
 */
package com.lannevan.soft.beans;

public class Home_LFT_Bean {

    private int count;
    private int prounitId;
    /**
     * An int count next to the string unitvalue; the two are not combined here.
     */
    private int unitcount;
    private String unitvalue;
    private String img;
    /**
     * An int rather than a boolean, with no range enforced.
     */
    private int isstart;
    private String name;
    private double price;
    private int proid;
    /**
     * Start time kept as raw text.
     */
    private String starttime;
    /**
     * A boxed Double that may be null; unboxing a null into a double throws NullPointerException.
     */
    private Double yPrice;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getProunitId() {
        return prounitId;
    }

    public void setProunitId(int prounitId) {
        this.prounitId = prounitId;
    }

    public int getUnitcount() {
        return unitcount;
    }

    public void setUnitcount(int unitcount) {
        this.unitcount = unitcount;
    }

    public String getUnitvalue() {
        return unitvalue;
    }

    public void setUnitvalue(String unitvalue) {
        this.unitvalue = unitvalue;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getIsstart() {
        return isstart;
    }

    public void setIsstart(int isstart) {
        this.isstart = isstart;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getProid() {
        return proid;
    }

    public void setProid(int proid) {
        this.proid = proid;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    /**
     * Under the JavaBeans naming rule, getYPrice names the property YPrice, not yPrice, because
     * its first two letters are capitals.
     */
    public Double getYPrice() {
        return yPrice;
    }

    public void setYPrice(Double yPrice) {
        this.yPrice = yPrice;
    }
}
