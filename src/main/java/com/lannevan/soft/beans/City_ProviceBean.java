/*
 * Code and name pair that ProviceAdapter reads, displaying only getName; both fields stay null
 * until set.
 */
package com.lannevan.soft.beans;

public class City_ProviceBean {

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
