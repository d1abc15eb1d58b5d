/*
 * Pairs an int typeid, 0 by default, with a string value; neither setter checks its input.
 */
package com.lannevan.soft.beans;

public class XuanNumBean {

    private int typeid;
    private String value;

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
