/*
 * Wraps a list of DataBean entries, each carrying an integer id, an image string, a num string and
 * a shop name.
 */
package com.lannevan.soft.beans;

import java.util.List;

public class MallShopBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Only id has a setter; img, num and shopname have getters alone, so code outside this class
     * cannot assign them through methods.
     */
    public static class DataBean {

        private int id;
        private String img;
        private String num;
        private String shopname;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public String getNum() {
            return num;
        }

        public String getShopname() {
            return shopname;
        }
    }
}
