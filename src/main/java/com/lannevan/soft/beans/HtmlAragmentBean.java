/*
 * Holds a map of string arguments plus three strings named url, fn and callbackfn, each stored
 * exactly as set.
 */
package com.lannevan.soft.beans;

import java.util.HashMap;

public class HtmlAragmentBean {

    /**
     * Declared as HashMap, and the getter returns this same map, so a put through getArgument()
     * changes the bean's arguments.
     */
    private HashMap<String,String> argument;
    private String callbackfn;
    private String fn;
    private String url;

    public HashMap<String,String> getArgument() {
        return argument;
    }

    public void setArgument(HashMap<String,String> argument) {
        this.argument = argument;
    }

    public String getCallbackfn() {
        return callbackfn;
    }

    public void setCallbackfn(String callbackfn) {
        this.callbackfn = callbackfn;
    }

    public String getFn() {
        return fn;
    }

    public void setFn(String fn) {
        this.fn = fn;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
