/*
 * Holds one named group with an integer typeid and a list of Values entries, exposed through plain
 * getters and setters.
 */
package com.lannevan.soft.beans;

import java.util.List;

public class MallDeialScreenoBean {

    private String name;
    private int typeid;
    /**
     * Starts null, so getValues returns null until setValues runs.
     */
    private List<Values> values;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public List<Values> getValues() {
        return values;
    }

    public void setValues(List<Values> values) {
        this.values = values;
    }
}
