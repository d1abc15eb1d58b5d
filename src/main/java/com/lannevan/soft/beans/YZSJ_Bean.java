/*
 * Holds a list of DataBean entries, each a shop record with an id, image, rating, shopname and its
 * own list of SkuBean items with id, image, name and price. Reading an item takes
 * getData().get(i).getSku().get(j), and any list on that path may be null if never set. Accessors
 * only read or write fields.
 */
package com.lannevan.soft.beans;

import java.util.List;

public class YZSJ_Bean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int id;
        private String img;
        /**
         * A String, so it is stored as received and any numeric comparison needs parsing first.
         */
        private String rating;
        private String shopname;
        private List<SkuBean> sku;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getRating() {
            return rating;
        }

        public void setRating(String rating) {
            this.rating = rating;
        }

        public String getShopname() {
            return shopname;
        }

        public void setShopname(String shopname) {
            this.shopname = shopname;
        }

        public List<SkuBean> getSku() {
            return sku;
        }

        /**
         * Stores the caller's list by reference; later changes to that list show through getSku.
         */
        public void setSku(List<SkuBean> sku) {
            this.sku = sku;
        }

        /**
         * Items belong to a shop only by sitting in its sku list; a SkuBean holds no reference
         * back to its enclosing DataBean.
         */
        public static class SkuBean {

            private int id;
            private String img;
            private String name;
            /**
             * A double, so sums of several prices may show binary rounding error.
             */
            private double price;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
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
        }
    }
}
