/*
 * Holds one DataBean with three strings: notifyurl, privatekey and sellerid.
 */
package com.lannevan.soft.beans;

public class payBean {

    /**
     * Null until setData is called; callers must check it before reading the inner fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String notifyurl;
        /**
         * A plain String field returned as is by getPrivatekey; this class neither encodes nor
         * checks it.
         */
        private String privatekey;
        private String sellerid;

        public String getNotifyurl() {
            return notifyurl;
        }

        public void setNotifyurl(String notifyurl) {
            this.notifyurl = notifyurl;
        }

        public String getPrivatekey() {
            return privatekey;
        }

        public void setPrivatekey(String privatekey) {
            this.privatekey = privatekey;
        }

        public String getSellerid() {
            return sellerid;
        }

        public void setSellerid(String sellerid) {
            this.sellerid = sellerid;
        }
    }
}
