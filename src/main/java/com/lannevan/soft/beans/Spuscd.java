/*
 * Holds a group of cart items with its count, id, money amounts and nested Skuscd and Asd lists,
 * through plain getters and setters.
 */
package com.lannevan.soft.beans;

import java.io.Serializable;
import java.util.List;

public class Spuscd implements Serializable {
    /**
     * Fixed serialVersionUID, so serialized forms stay readable while the fields stay compatible.
     */
    private static final long serialVersionUID = -6206048532970447641L;

    private List<Asd> asd;
    public void setAsd(List<Asd> asd) {
        this.asd = asd;
    }
    public List<Asd> getAsd() {
        return asd;
    }

    private int count;
    public void setCount(int count) {
        this.count = count;
    }
    public int getCount() {
        return count;
    }

    /**
     * delmoney and totalmoney are ints here, whereas Shops keeps its amounts as strings.
     */
    private int delmoney;
    public void setDelmoney(int delmoney) {
        this.delmoney = delmoney;
    }
    public int getDelmoney() {
        return delmoney;
    }

    private int id;
    public void setId(int id) {
        this.id = id;
    }
    public int getId() {
        return id;
    }

    /**
     * Null until set, so a caller must check before iterating.
     */
    private List<Skuscd> skuscd;
    public void setSkuscd(List<Skuscd> skuscd) {
        this.skuscd = skuscd;
    }
    public List<Skuscd> getSkuscd() {
        return skuscd;
    }

    private int totalmoney;
    public void setTotalmoney(int totalmoney) {
        this.totalmoney = totalmoney;
    }
    public int getTotalmoney() {
        return totalmoney;
    }

}
