/*
 * Pairs an integer code with one nested DataBean that holds an id and a name.
 */
package com.lannevan.soft.beans;

public class HomeNewsBean {

    private int code;
    /**
     * Null until setData runs; the code field is stored separately, and nothing ties its value to
     * whether data is present.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int id;
        private String name;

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
}
