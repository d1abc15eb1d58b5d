/*
 * Holds one mall list entry as plain mutable properties (an int count, an img string, a double
 * price, an int stock and a title), with one getter and one setter per field and no checks, so
 * null strings and negative numbers are stored as given.
 */
package com.lannevan.soft.beans;

public class MallListBean {

    private int count;
    private String img;
    private double price;
    private int stock;
    private String title;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
