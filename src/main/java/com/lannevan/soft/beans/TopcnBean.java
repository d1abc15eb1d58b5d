/*
 * Only the nested DataBean holds data, an image string, a name and a double price; the outer class
 * declares no fields, so an instance of TopcnBean itself carries nothing.
 */
package com.lannevan.soft.beans;

public class TopcnBean {
    public static class DataBean {

        private String img;
        private String name;
        private double price;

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
