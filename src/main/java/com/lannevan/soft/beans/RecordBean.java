/*
 * Holds a single string value, recorde, behind a plain getter and setter.
 */
package com.lannevan.soft.beans;

public class RecordBean {
    private String recorde;

    public String getRecorde() {
        return recorde;
    }

    public void setRecorde(String recorde) {
        this.recorde = recorde;
    }
}
