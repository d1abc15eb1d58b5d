/*
 * Wraps a list of DataBean entries that each carry only a name.
 */
package com.lannevan.soft.beans;

import java.util.List;

public class Searchitem {

    /**
     * Null until setData is called; the list is kept by reference, not copied.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
