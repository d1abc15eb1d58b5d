/*
 * Pairs a name with an integer id.
 */
package com.lannevan.soft.beans;

public class HomeGVBean {

    private int id;
    private String name;

    /**
     * Arguments run name, then id; because this constructor is declared, new HomeGVBean() does not
     * compile.
     */
    public HomeGVBean(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
