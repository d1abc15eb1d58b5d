/*
 * Holds a url, a backfn string and a string map, each stored as set with no checks.
 */
package com.lannevan.soft.beans;

import java.util.HashMap;

public class HtmlBean {

    private String backfn;
    /**
     * getCs() returns this same HashMap, so edits made through it change the bean.
     */
    private HashMap<String,String> cs;
    private String url;

    public String getBackfn() {
        return backfn;
    }

    public void setBackfn(String backfn) {
        this.backfn = backfn;
    }

    public HashMap<String,String> getCs() {
        return cs;
    }

    public void setCs(HashMap<String,String> cs) {
        this.cs = cs;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
