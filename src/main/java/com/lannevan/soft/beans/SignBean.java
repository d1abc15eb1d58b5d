/*
 * Holds one string, createtimestr, kept as text and never parsed into a date here.
 */
package com.lannevan.soft.beans;

public class SignBean {

    private String createtimestr;

    public String getCreatetimestr() {
        return createtimestr;
    }

    public void setCreatetimestr(String createtimestr) {
        this.createtimestr = createtimestr;
    }
}
