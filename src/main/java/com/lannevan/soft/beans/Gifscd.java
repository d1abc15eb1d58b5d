/*
 * Serializable holder of a count, a face value and a stock level; all three fields are primitives,
 * so default serialization writes their values directly.
 */
package com.lannevan.soft.beans;

import java.io.Serializable;

public class Gifscd implements Serializable {

    private int count;
    private double facevalue;
    private int stock;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getFacevalue() {
        return facevalue;
    }

    public void setFacevalue(double facevalue) {
        this.facevalue = facevalue;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }
}
