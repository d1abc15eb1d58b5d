/*
 * Holds an integer code and three strings, data, desc and token, each set and read as given;
 * nothing here checks one against another.
 */
package com.lannevan.soft.beans;

public class LoginInfoBean {

    /**
     * An unset code reads 0, the same as an explicit 0.
     */
    private int code;
    private String data;
    private String desc;
    private String token;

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

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
