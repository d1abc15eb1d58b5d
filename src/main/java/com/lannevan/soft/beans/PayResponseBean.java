/*
 * Holds a response with an integer code, a desc string and a data payload kept as a plain String
 * rather than a nested object.
 */
package com.lannevan.soft.beans;

public class PayResponseBean {

    private int code;
    private String data;
    private String desc;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
