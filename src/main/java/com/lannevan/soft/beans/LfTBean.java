/*
 * Wraps a list of item entries. Each entry keeps an image and a tag image as text, a name, a price
 * and a yPrice, product, unit and skiid ids, a start flag, start time text, and a unit count with
 * a unit value. The outer bean only stores the list, and each entry is filled and read field by
 * field with no cross-checks.
 */
package com.lannevan.soft.beans;

import java.util.List;

public class LfTBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static, so entries can be created without an LfTBean instance.
     */
    public static class DataBean {

        private String img;
        /**
         * An int rather than a boolean, so any value can be stored; nothing here limits it to 0 or
         * 1.
         */
        private int isstart;
        private String name;
        private double price;
        private int proid;
        private int prounitId;
        private int skiid;
        /**
         * Kept as text; no parsing or comparison with the current time happens here.
         */
        private String starttime;
        private String tagimg;
        private int unitcount;
        private String unitvalue;
        /**
         * Held separately from price; nothing computes one from the other or keeps yPrice above
         * price.
         */
        private double yPrice;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getIsstart() {
            return isstart;
        }

        public void setIsstart(int isstart) {
            this.isstart = isstart;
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

        public int getProid() {
            return proid;
        }

        public void setProid(int proid) {
            this.proid = proid;
        }

        public int getProunitId() {
            return prounitId;
        }

        public void setProunitId(int prounitId) {
            this.prounitId = prounitId;
        }

        public int getSkiid() {
            return skiid;
        }

        public void setSkiid(int skiid) {
            this.skiid = skiid;
        }

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getTagimg() {
            return tagimg;
        }

        public void setTagimg(String tagimg) {
            this.tagimg = tagimg;
        }

        public int getUnitcount() {
            return unitcount;
        }

        public void setUnitcount(int unitcount) {
            this.unitcount = unitcount;
        }

        public String getUnitvalue() {
            return unitvalue;
        }

        public void setUnitvalue(String unitvalue) {
            this.unitvalue = unitvalue;
        }

        public double getYPrice() {
            return yPrice;
        }

        public void setYPrice(double yPrice) {
            this.yPrice = yPrice;
        }
    }
}
