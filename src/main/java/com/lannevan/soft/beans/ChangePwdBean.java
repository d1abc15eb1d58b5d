/*
 * Holds only an int code with a getter and setter.
 */
package com.lannevan.soft.beans;

public class ChangePwdBean {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
