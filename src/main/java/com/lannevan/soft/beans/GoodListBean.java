/*
 * Wraps a list of product entries, each giving an id, image and tag image addresses as text, a lot
 * number, a name, a price, a sales count and a shop name. Only the list reference is stored;
 * nothing here sorts, filters or checks the entries.
 */
package com.lannevan.soft.beans;

import java.util.List;

public class GoodListBean {

    /**
     * Null until set; the getter hands back the stored list itself, not a copy.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested type, so entries can be built on their own, e.g. new GoodListBean.DataBean().
     */
    public static class DataBean {

        private int id;
        private String imgurl;
        /**
         * Text rather than a number, so every character it holds is kept as given, leading zeros
         * included.
         */
        private String lotnum;
        private String name;
        private double price;
        private int salescount;
        private String shopname;
        private String tagimg;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public String getLotnum() {
            return lotnum;
        }

        public void setLotnum(String lotnum) {
            this.lotnum = lotnum;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getSalescount() {
            return salescount;
        }

        public void setSalescount(int salescount) {
            this.salescount = salescount;
        }

        public String getShopname() {
            return shopname;
        }

        public void setShopname(String shopname) {
            this.shopname = shopname;
        }

        public String getTagimg() {
            return tagimg;
        }

        public void setTagimg(String tagimg) {
            this.tagimg = tagimg;
        }
    }
}
