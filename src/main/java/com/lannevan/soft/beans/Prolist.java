/*
 * Holds an skuid, a unitid and a double price.
 */
package com.lannevan.soft.beans;

public class Prolist {

    private double price;
    private int skuid;
    private int unitid;

    /**
     * Declaring the three-argument constructor removes Java's implicit no-argument one, so this
     * one keeps new Prolist() available.
     */
    public Prolist() {
    }

    /**
     * Argument order is skuid, price, unitid, not the field order; new Prolist(5, 9.5, 2) sets
     * skuid 5, price 9.5, unitid 2.
     */
    public Prolist(int skuid, double price, int unitid) {
        this.skuid = skuid;
        this.price = price;
        this.unitid = unitid;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getSkuid() {
        return skuid;
    }

    public void setSkuid(int skuid) {
        this.skuid = skuid;
    }

    public int getUnitid() {
        return unitid;
    }

    public void setUnitid(int unitid) {
        this.unitid = unitid;
    }
}
