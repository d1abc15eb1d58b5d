/*
 * Holds an int code and a desc string with plain accessors; neither value is checked here.
 */
package com.lannevan.soft.beans;

public class ChangeImgBean {

    private int code;
    private String desc;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
