/*
 * Holds one string, disvalue, and implements Serializable so instances can go through Java object
 * serialization.
 */
package com.lannevan.soft.beans;

import java.io.Serializable;

public class Values implements Serializable {

    private String disvalue;

    public String getDisvalue() {
        return disvalue;
    }

    public void setDisvalue(String disvalue) {
        this.disvalue = disvalue;
    }
}
