/*
 * Holds three strings, info, title and type, and implements Serializable so instances can go
 * through Java object serialization; every field is a String, which is serializable itself.
 */
package com.lannevan.soft.beans;

import java.io.Serializable;

public class ShopInvoiceFinishBean implements Serializable {

    private String info;
    private String title;
    /**
     * Free text; no check restricts it to a fixed set of values.
     */
    private String type;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
