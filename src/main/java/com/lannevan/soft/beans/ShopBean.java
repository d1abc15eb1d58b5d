/*
 * Holds one DataBean describing a shop's figures: several int counts, a favorites flag and text
 * fields. Every accessor just reads or writes its field, so nothing keeps the counts consistent
 * with one another.
 */
package com.lannevan.soft.beans;

public class ShopBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Kept as a String, unlike the int counters, so the value is stored as received and never
         * parsed or range-checked here.
         */
        private String cmtgood;
        /**
         * collectcount, hotcount, newcount and procount are independent ints that default to 0;
         * nothing here links them.
         */
        private int collectcount;
        private int hotcount;
        private String img;
        private boolean isfavorites;
        private String name;
        private int newcount;
        /**
         * Also a String; any numeric meaning must be parsed by the reader, who must handle null
         * when it was never set.
         */
        private String num;
        private int procount;

        public String getCmtgood() {
            return cmtgood;
        }

        public void setCmtgood(String cmtgood) {
            this.cmtgood = cmtgood;
        }

        public int getCollectcount() {
            return collectcount;
        }

        public void setCollectcount(int collectcount) {
            this.collectcount = collectcount;
        }

        public int getHotcount() {
            return hotcount;
        }

        public void setHotcount(int hotcount) {
            this.hotcount = hotcount;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        /**
         * This boolean getter uses the is prefix, while other beans in this package use get for
         * theirs, so callers must match the exact name.
         */
        public boolean isIsfavorites() {
            return isfavorites;
        }

        public void setIsfavorites(boolean isfavorites) {
            this.isfavorites = isfavorites;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNewcount() {
            return newcount;
        }

        public void setNewcount(int newcount) {
            this.newcount = newcount;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public int getProcount() {
            return procount;
        }

        public void setProcount(int procount) {
            this.procount = procount;
        }
    }
}
