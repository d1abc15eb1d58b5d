/*
 * Holds one desc string; it is null until setDesc stores a value.
 */
package com.lannevan.soft.beans;

public class ZCBean {

    private String desc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
