/*
 * Holds a single desc string that starts null and is replaced whole by each setDesc call.
 */
package com.lannevan.soft.beans;

public class QXDDBean {

    private String desc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
