/*
 * Holds an int code and one DataBean with three strings: contactname, imgUrl and levelname.
 */
package com.lannevan.soft.beans;

public class UserXinxiBean {

    private int code;
    /**
     * Null until setData is called; reading getData().getLevelname() before that throws
     * NullPointerException.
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

        private String contactname;
        private String imgUrl;
        /**
         * Kept as text; nothing here maps it to a number or rank.
         */
        private String levelname;

        public String getContactname() {
            return contactname;
        }

        public void setContactname(String contactname) {
            this.contactname = contactname;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getLevelname() {
            return levelname;
        }

        public void setLevelname(String levelname) {
            this.levelname = levelname;
        }
    }
}
