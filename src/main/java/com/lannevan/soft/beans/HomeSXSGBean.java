/*
 * Three levels of holders: the outer bean keeps a list of topics, and each topic keeps an id, a
 * topicName and a list of items. Each item keeps a discount, an id, image and title image
 * addresses, a name, a price and a stock count. Reaching an item goes through getData(), then a
 * topic's getList(), then an index, and any level that was never set is null.
 */
package com.lannevan.soft.beans;

import java.util.List;

public class HomeSXSGBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static, as is ListBean inside it, so new HomeSXSGBean.DataBean.ListBean() builds an item
     * with no enclosing objects.
     */
    public static class DataBean {

        private int id;
        private List<ListBean> list;
        private String topicName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public String getTopicName() {
            return topicName;
        }

        public void setTopicName(String topicName) {
            this.topicName = topicName;
        }

        public static class ListBean {

            /**
             * Stored alone; nothing here applies it to price, so any discounted amount must be
             * worked out by the caller.
             */
            private double discount;
            private int id;
            private String img;
            private String name;
            private double price;
            /**
             * Plain int defaulting to 0, so an item whose stock was never set reads as 0.
             */
            private int stock;
            private String titleimg;

            public double getDiscount() {
                return discount;
            }

            public void setDiscount(double discount) {
                this.discount = discount;
            }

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

            public int getStock() {
                return stock;
            }

            public void setStock(int stock) {
                this.stock = stock;
            }

            public String getTitleimg() {
                return titleimg;
            }

            public void setTitleimg(String titleimg) {
                this.titleimg = titleimg;
            }
        }
    }
}
