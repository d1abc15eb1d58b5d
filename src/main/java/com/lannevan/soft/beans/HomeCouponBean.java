/*
 * Carries a single int value, which reads 0 until setData is called.
 */
package com.lannevan.soft.beans;

public class HomeCouponBean {

    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
