/*
 * Holds one entry with an id, a name and two lists, one of adv items and one of Nextclass
 * children, each exposed through plain accessors.
 */
package com.lannevan.soft.beans;

import java.util.ArrayList;
import java.util.List;

public class MallBean {

    /**
     * Starts as an empty list, so getAdv returns non-null until setAdv is given null.
     */
    private List<adv> adv = new ArrayList<>();
    private int id;
    private String name;
    private List<Nextclass> nextclass;

    public List<adv> getAdv() {
        return adv;
    }

    public void setAdv(List<adv> adv) {
        this.adv = adv;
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

    public List<Nextclass> getNextclass() {
        return nextclass;
    }

    public void setNextclass(List<Nextclass> nextclass) {
        this.nextclass = nextclass;
    }
}
